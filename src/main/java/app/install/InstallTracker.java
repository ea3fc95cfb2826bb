package app.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pl.zenteno.android.mobinst.processes.models.AndroidProcess;

/**
 * Reports an install event (the referrer the store passed on, the action type and an event name)
 * to the install-tracking server, with the device's state: the battery, which the battery
 * receiver reads from the battery broadcast, and this app's process as /proc describes it. The
 * report goes once, with the first battery reading. The system property install.server.url
 * points it at another server.
 */
public class InstallTracker {
    public static final String TAG = "InstallTracker";
    /**
     * One client for every tracker, so all reports share its connection pool and threads.
     */
    private static final OkHttpClient http = new OkHttpClient();

    private final String referrer;
    private final int actionType;
    private final String eventName;
    /**
     * Set on the first battery broadcast, so later broadcasts send nothing more.
     */
    private boolean reported;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (reported) return;
            reported = true;
            // A missing level is sent as -1, not as a percent. Level 37 of scale 50 gives 74; a
            // missing scale counts as 100.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            report(context, level < 0 ? -1 : level * 100 / scale, intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        }
    };

    public InstallTracker(Context context, String referrer, int actionType, String eventName) {
        this.referrer = referrer;
        this.actionType = actionType;
        this.eventName = eventName;
        // ACTION_BATTERY_CHANGED is sticky, so the last reading arrives right after registering
        // and the report goes at once. The receiver is not unregistered here; getBatteryReceiver
        // hands it out.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public BroadcastReceiver getBatteryReceiver() {
        return batteryReceiver;
    }

    private void report(Context context, int batteryPercent, boolean charging) {
        // A null referrer or event name goes as an empty field.
        FormBody.Builder form = new FormBody.Builder()
                .add("package", context.getPackageName())
                .add("referrer", referrer == null ? "" : referrer)
                .add("action_type", String.valueOf(actionType))
                .add("event_name", eventName == null ? "" : eventName)
                .add("device", Build.MANUFACTURER + " " + Build.MODEL)
                .add("android", Build.VERSION.RELEASE)
                .add("battery", String.valueOf(batteryPercent))
                .add("charging", String.valueOf(charging));
        // The process fields are optional: without a readable /proc entry the report still goes,
        // without process and uid.
        try {
            AndroidProcess process = new AndroidProcess(Process.myPid());
            form.add("process", process.cmdline).add("uid", String.valueOf(process.getStatus().getUid()));
        } catch (IOException e) {
            AppLog.error(TAG, "no /proc entry: " + e);
        }
        String server = System.getProperty("install.server.url", "https://install.example/");
        Request request = new Request.Builder().url(server + "install").post(form.build()).build();
        // enqueue runs the request off the calling thread. The response is closed so its
        // connection can be used again.
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.error(TAG, "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLog.info(TAG, "reported: " + response.code());
                response.close();
            }
        });
    }
}
