package app.push.notification.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.push.notification.di.PushComponent;

public final class PushUtils {
    /**
     * Where SmartJobService keeps the developer id it fetched pushes for.
     */
    public static final String DEVELOPER_ID = "developer_id";

    private PushUtils() {
    }

    public static long getLong(SharedPreferences prefs, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * The repeating alarm that wakes <package>.BootReceiver, which asks SmartPush again. The
     * broadcast has request code 0 and no action, as SmartPush.isAlarmSet looks it up. It rings
     * every time_between_notification (1 h by default), the first time after 3 minutes on the
     * first run.
     */
    public static void setAlarm(Context context, SharedPreferences prefs, boolean firstRun) {
        Intent intent;
        try {
            // The receiver is looked up by name in the host's package. A host without
            // <package>.BootReceiver gets no alarm, only a log line.
            intent = new Intent(context, Class.forName(context.getPackageName() + ".BootReceiver"));
        } catch (ClassNotFoundException e) {
            AppLogger.error(AppLogger.tag("PushUtils"), "no BootReceiver: " + e);
            return;
        }
        long interval = getLong(prefs, "time_between_notification", AlarmManager.INTERVAL_HOUR);
        // On the first run the first ring is now + 180000 ms; otherwise it is one interval away,
        // 3600000 ms by default.
        long firstRing = System.currentTimeMillis() + (firstRun ? 3 * 60 * 1000L : interval);
        // Request code 0 with the same intent means each call replaces the alarm instead of adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device. Repeating alarms are inexact from Android 4.4, so rings may
        // drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstRing, interval, pendingIntent);
    }

    /**
     * "NONE" when offline, else the kind of network: "WIFI", "MOBILE" or "OTHER".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "OTHER";
        }
    }

    public static String getDeveloperId(Context context) {
        // Null until a developer id has been stored.
        return PushComponent.get(context).preferences().getString(DEVELOPER_ID, null);
    }
}
