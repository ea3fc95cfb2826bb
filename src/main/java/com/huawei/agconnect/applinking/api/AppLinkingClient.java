/*
 * Wires the link feature into the HMS client framework as a HuaweiApi bound to one shared Api
 * descriptor. Its builder creates a LinkHmsClient whenever the framework needs a connection. Both
 * constructors pass a fresh empty ClientOptions and a new ClientBuilder, so each AppLinkingClient
 * gets its own builder. Calls such as GetLinkCall then run against the LinkHmsClient that the
 * builder returned.
 */
package com.huawei.agconnect.applinking.api;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

public class AppLinkingClient extends HuaweiApi<AppLinkingClient.ClientOptions> {
    /**
     * Factory that the HuaweiApi base calls to create the connection client. buildClient delegates
     * to newClient, and newClient returns the concrete LinkHmsClient type to direct callers.
     */
    public static class ClientBuilder extends AbstractClientBuilder {
        @Override
        public AnyClient buildClient(Context context, ClientSettings settings,
                                     BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
            return newClient(context, settings, onConnectionFailedListener, connectionCallbacks);
        }

        public LinkHmsClient newClient(Context context, ClientSettings settings,
                                       BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
            return new LinkHmsClient(context, settings, onConnectionFailedListener, connectionCallbacks);
        }
    }

    /**
     * Carries no settings; HuaweiApi needs an options type that implements HasOptions.
     */
    public static class ClientOptions implements Api.ApiOptions.HasOptions {

    }

    /**
     * Shared by every instance; the string names this API to the HMS framework.
     */
    private static final Api<ClientOptions> API = new Api<ClientOptions>("AGCLinks.API");

    public AppLinkingClient(Activity activity) {
        super(activity, API, new ClientOptions(), new ClientBuilder());
    }

    public AppLinkingClient(Context context) {
        super(context, API, new ClientOptions(), new ClientBuilder());
    }

    /**
     * Fixed level reported to the HuaweiApi base.
     */
    @Override
    public int getApiLevel() {
        return 2;
    }
}
