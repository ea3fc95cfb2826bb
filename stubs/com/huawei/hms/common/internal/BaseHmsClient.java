// Stand-in for the HMS Core client base (not served here): a client connection and its callbacks.
package com.huawei.hms.common.internal;

public class BaseHmsClient implements AnyClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }

    public interface ConnectionCallbacks {
        void onConnected();
    }
}
