/*
 * HMS client used for App Linking connections. It keeps the base HmsClient behaviour and overrides
 * only the minimum APK version value.
 */
package com.huawei.agconnect.applinking.api;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public class LinkHmsClient  extends HmsClient {
    public LinkHmsClient(Context context, ClientSettings clientSettings,
                         BaseHmsClient.OnConnectionFailedListener connectionFailedListener,
                         BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, connectionFailedListener, connectionCallbacks);
    }

    /**
     * Fixed value returned to the HmsClient base when it asks for the minimum APK version.
     */
    @Override
    public int getMinApkVersion() {
        return 40000300;
    }
}
