// Stand-in for the HMS Core client base (not served here): a client of one HMS Core service.
// Without HMS Core on the device no connection is made.
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.AbstractClientBuilder;

public class HuaweiApi<O extends Api.ApiOptions> {
    public HuaweiApi(Activity activity, Api<O> api, O options, AbstractClientBuilder clientBuilder) {
    }

    public HuaweiApi(Context context, Api<O> api, O options, AbstractClientBuilder clientBuilder) {
    }

    public int getApiLevel() {
        return 1;
    }
}
