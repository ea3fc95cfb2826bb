// Stand-in for the HMS Core client base (not served here): makes the client of a HuaweiApi.
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class AbstractClientBuilder<C extends AnyClient> {
    public abstract C buildClient(Context context, ClientSettings settings,
                                  BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                  BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}
