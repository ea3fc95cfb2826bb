/*
 * Background work for install broadcasts: each queued intent's referrer, action_type and
 * event_name extras build a new InstallTracker, and the last one built has its battery receiver
 * unregistered when the service is destroyed.
 */
package pl.zenteno.android.mobinst;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.install.AppLog;
import app.install.InstallTracker;

public class InstallService extends JobIntentService {

   public InstallTracker receiver;

    public static void startWork(Context context, Intent intent) {
        // Every enqueue uses job id 1000, which JobIntentService requires to stay the same for
        // this class.
        JobIntentService.enqueueWork(context, InstallService.class, 1000, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        AppLog.info("InstallService->", "onHandleWork");
        String referrer = intent.getStringExtra("referrer");
        int actionType = intent.getIntExtra("action_type", 1);
        String eventName = intent.getStringExtra("event_name");
        receiver = new InstallTracker(getApplicationContext(), referrer, actionType, eventName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.info("InstallService->", "onDestroy");
        try {
            // With no work handled receiver is null, and the exception is caught and logged.
            unregisterReceiver(receiver.getBatteryReceiver());
        } catch (Exception e) {
            AppLog.error("InstallService->", "onDestroy exception: " + e.toString());
        }
    }
}
