// Stand-in for AppGallery Connect Crash (not served here): keeps whether crash collection is on.
package com.huawei.agconnect.crash;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private boolean collectionEnabled = true;

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    /**
     * Only the flag is stored and nothing reads it, so no crashes are collected here either way,
     * unlike AppGallery Connect Crash.
     */
    public void enableCrashCollection(boolean enabled) {
        collectionEnabled = enabled;
    }
}
