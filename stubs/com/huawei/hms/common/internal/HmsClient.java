// Stand-in for the HMS Core client base (not served here): a client that needs a minimum HMS Core
// version.
package com.huawei.hms.common.internal;

import android.content.Context;

public class HmsClient extends BaseHmsClient {
    public HmsClient(Context context, ClientSettings clientSettings,
                     OnConnectionFailedListener connectionFailedListener, ConnectionCallbacks connectionCallbacks) {
    }

    public int getMinApkVersion() {
        return 30000000;
    }
}
