// Stand-in for HMS Location Kit (not served here): the location settings client.
package com.huawei.hms.location;

import android.content.Context;

public class SettingsClient {
    /**
     * No methods here; the HMS SettingsClient offers checkLocationSettings.
     */
    SettingsClient(Context context) {
    }
}
