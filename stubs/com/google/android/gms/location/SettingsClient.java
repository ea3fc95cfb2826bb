// Stand-in for Google Play services location (served, but its client needs the Play services app,
// which this device lacks): the location settings client.
package com.google.android.gms.location;

import android.content.Context;

/**
 * This stub has no methods, unlike Play services, where this client checks location settings.
 */
public class SettingsClient {
    SettingsClient(Context context) {
    }
}
