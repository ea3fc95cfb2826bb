/*
 * Request body for creating a short link, sent to the address marked with @Url. It carries a
 * structured DynamicLink, a long URL and a suffix length. The constructor tags the request with
 * the SDK service name and version held by the BaseRequest base. Setters store their values
 * unchanged, with no normalization.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class CreateLinkRequest extends BaseRequest {

    @Url
    public static final String URL = "http://localhost/agc/apigw/dlm/dlm-service/v1/usage/links/create";

    @Field("linkInfo")
    private DynamicLink linkInfo;

    @Field("longUrl")
    private String longUrl;

    /**
     * Kept as a string and sent as given.
     */
    @Field("suffixLength")
    private String suffixLength;

    public CreateLinkRequest() {
        setSdkServiceName("agconnect-applinking");
        setSdkVersion("1.3.2.301");
    }

    public DynamicLink getLinkInfo() {
        return this.linkInfo;
    }

    public String getLongUrl() {
        return this.longUrl;
    }

    public String getSuffixLength() {
        return this.suffixLength;
    }

    public void setLinkInfo(DynamicLink linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public void setSuffixLength(String suffixLength) {
        this.suffixLength = suffixLength;
    }
}
