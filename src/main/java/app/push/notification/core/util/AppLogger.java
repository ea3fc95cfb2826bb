package app.push.notification.core.util;

import android.util.Log;

/**
 * The push library's log. isBodyEnabled and isBasicEnabled choose how much of its HTTP traffic
 * is logged.
 */
public final class AppLogger {
    /**
     * Both are off unless a host sets them, as LibraryInitializer.init does.
     */
    public static boolean isBodyEnabled = false;
    public static boolean isBasicEnabled = false;

    private AppLogger() {
    }

    public static String tag(String name) {
        // Every push tag starts alike: tag("PushData") is "SmartPush>>PushData", so one log filter
        // shows them all.
        return "SmartPush>>" + name;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
