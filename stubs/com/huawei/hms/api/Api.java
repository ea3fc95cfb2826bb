// Stand-in for the HMS Core client base (not served here): names an HMS Core service.
package com.huawei.hms.api;

public class Api<O extends Api.ApiOptions> {
    public Api(String name) {
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
