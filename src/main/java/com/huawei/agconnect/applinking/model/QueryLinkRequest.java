/*
 * Request for looking up a link, posted to the @Url address with a single field, shortOrLongUrl,
 * sent as given. The constructor sets the same service name and version as CreateLinkRequest.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class QueryLinkRequest extends BaseRequest {

    @Url
    public static final String URL = "http://localhost/agc/apigw/dlm/dlm-service/v1/usage/links/query";

    @Field("shortOrLongUrl")
    private String shortOrLongUrl;

    public QueryLinkRequest() {
        setSdkServiceName("agconnect-applinking");
        setSdkVersion("1.3.2.301");
    }

    public String getShortOrLongUrl() {
        return shortOrLongUrl;
    }

    public void setShortOrLongUrl(String shortOrLongUrl) {
        this.shortOrLongUrl = shortOrLongUrl;
    }
}
