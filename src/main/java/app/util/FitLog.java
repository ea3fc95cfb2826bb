/*
 * Wraps android.util.Log behind static on/off switches and builds length-limited tags with a fixed
 * prefix. Error logging depends only on loggingEnabled, while debug logging needs both flags to be
 * true.
 */
package app.util;

import android.util.Log;

public class FitLog {

    public static final int maxTagLength = 8;
    public static boolean debugLoggingEnabled = true;
    /**
     * Defaults to false, so nothing is logged until code sets it to true.
     */
    public static boolean loggingEnabled;

    public static void debug(String TAG, String string) {
        if (loggingEnabled && debugLoggingEnabled) {
            Log.d(TAG, string);
        }
    }

    public static void debug(String TAG, String string, Throwable throwable) {
        if (loggingEnabled && debugLoggingEnabled) {
            Log.d(TAG, string, throwable);
        }
    }

    public static void error(String TAG, String string) {
        if (loggingEnabled) {
            Log.e(TAG, string);
        }
    }

    public static void error(String TAG, String string, Throwable throwable) {
        if (loggingEnabled) {
            Log.e(TAG, string, throwable);
        }
    }

    public static String buildTag(String tag) {
        // Tags longer than 42 characters are cut to 41 before the eight-character prefix is added.
        // A 45-character tag becomes 8 + 41 = 49 characters, while a 42-character tag is kept
        // whole and gives 50.
        if (tag.length() > 50 - maxTagLength) {
            return "FitMan>>" + tag.substring(0, 50 - maxTagLength - 1);
        }
        return "FitMan>>" + tag;
    }
}
