// Stand-in for AppGallery Connect core (not served here): its log.
package com.huawei.agconnect.common.api;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
