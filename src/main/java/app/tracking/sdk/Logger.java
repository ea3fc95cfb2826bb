package app.tracking.sdk;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /**
     * Formats only when arguments are given, so a plain message may hold any text.
     */
    public static void log(String format, Object... args) {
        // All output goes to the debug level under the tag IWA.
        Log.d("IWA", args.length == 0 ? format : String.format(format, args));
    }
}
