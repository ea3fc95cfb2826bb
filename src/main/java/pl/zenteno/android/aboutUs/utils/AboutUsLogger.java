/*
 * Debug logger that adds a fixed prefix to every tag and writes through android.util.Log only
 * after setEnableLogging(true); both settings are static, so one call affects every caller.
 */
package pl.zenteno.android.aboutUs.utils;

import android.util.Log;

/**
 * Logger wrapping {@link android.util.Log}.
 */
public final class AboutUsLogger {

    private static String tagPrefix = "RODO_";

    /**
     * Starts false, so log calls are dropped until logging is switched on.
     */
    private static boolean loggingEnabled;

    public static final AboutUsLogger INSTANCE;

    private AboutUsLogger() {
    }

    static {
        INSTANCE = new AboutUsLogger();
        tagPrefix = "RODO_";
    }

    public final void log(String tag, String message) {
        if (loggingEnabled) {
            Log.d(tagPrefix + tag, message);
        }

    }

    public final void setEnableLogging(boolean flag) {
        loggingEnabled = flag;
    }
}
