/*
 * Reconfigures SmartPush with the dev id string resource each time any broadcast reaches this
 * receiver, whatever the intent's action.
 */
package pl.zenteno.android.fitman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.zenteno.android.smartpush.SmartPush;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmartPush.getInstance(context).configure(context.getString(R.string.smart_dev_id));
    }

}
