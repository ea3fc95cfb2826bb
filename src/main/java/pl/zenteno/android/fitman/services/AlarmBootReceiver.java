/*
 * Broadcast receiver whose onReceive body is empty, so every broadcast it receives is ignored.
 */
package pl.zenteno.android.fitman.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.FitLog;

public class AlarmBootReceiver extends BroadcastReceiver {

    public static final String TAG = FitLog.buildTag("AlarmBootReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
