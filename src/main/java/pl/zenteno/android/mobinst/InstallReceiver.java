/*
 * Handles a broadcast by queuing its intent for InstallService and then handing the same intent to
 * the app's other receivers that match it.
 */
package pl.zenteno.android.mobinst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import app.install.AppLog;

public class InstallReceiver extends BroadcastReceiver {

    public final void informOtherReceivers(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolving = pm.queryBroadcastReceivers(intent, 0);
        // Forwarding happens only when this class is the first receiver resolved for the intent;
        // otherwise the method does nothing.
        if (resolving.size() > 0 && resolving.get(0).activityInfo.name.equals(getClass().getName())) {
            for (ResolveInfo rInfo : resolving) {
                ActivityInfo aInfo = rInfo.activityInfo;
                // Each enabled, exported receiver from this package other than this class is built
                // through its no-argument constructor and called directly; the intent's target
                // class is overwritten before each call, and any failure is printed without
                // stopping the loop.
                if (aInfo.enabled && aInfo.exported && aInfo.packageName.equals(context.getPackageName())) {
                    String receiverName = aInfo.name;
                    AppLog.info("InstallReceiver", "informOtherReceivers name=" + receiverName);
                    if (!aInfo.name.equals(getClass().getName())) {
                        try {
                            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receiverName).newInstance();
                            intent.setClassName(context, receiverName);
                            receiver.onReceive(context, intent);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("InstallReceiver", "onReceive");
        Intent newIntent = new Intent(context, InstallService.class);
        newIntent.setAction(intent.getAction());
        newIntent.setData(intent.getData());
        newIntent.putExtras(intent);
        InstallService.startWork(context, intent);
        informOtherReceivers(context, intent);
    }
}
