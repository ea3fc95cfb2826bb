/*
 * Android app section of a link, serialized by the https layer. Each field is sent under its
 * @Field name and filled from responses under its @Result name. The string setters pass values
 * through LinkUtils.normalize before storing them, while the version code is stored as given.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.applinking.internal.LinkUtils;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class AppInfo {

    @Field("fallbackUrl")
    @Result("fallbackUrl")
    private String fallbackUrl;

    @Field("minVersionCode")
    @Result("minVersionCode")
    private Long minVersionCode;

    @Field("packageName")
    @Result("packageName")
    private String packageName;

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    /**
     * An unset version code reads as 0L, so callers get a number instead of null.
     */
    public Long getMinVersionCode() {
        return this.minVersionCode != null ? this.minVersionCode : 0L;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = LinkUtils.normalize(fallbackUrl);
    }

    public void setMinVersionCode(Long minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = LinkUtils.normalize(packageName);
    }
}
