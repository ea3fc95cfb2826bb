/*
 * Lookup result: the BaseResponse status plus the app id, a DynamicLink and several flags, each
 * read from the key in its @Result annotation. linkInfo uses the same DynamicLink type that the
 * create request sends. The flags hasWhiteUri and shortFlag are kept as raw strings with no
 * parsing, so callers must compare the text themselves.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.https.annotation.Result;

public class QueryLinkResponse  extends BaseResponse {
    @Result("appId")
    private String appId;

    @Result("hasWhiteUri")
    private String hasWhiteUri;

    @Result("linkInfo")
    private DynamicLink linkInfo;

    @Result("shortFlag")
    private String shortFlag;

    @Result("shortUrlId")
    private String shortUrlId;

    public String getAppId() {
        return this.appId;
    }

    public String getHasWhiteUri() {
        return this.hasWhiteUri;
    }

    public DynamicLink getLinkInfo() {
        return this.linkInfo;
    }

    public String getShortFlag() {
        return this.shortFlag;
    }

    public String getShortUrlId() {
        return this.shortUrlId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHasWhiteUri(String hasWhiteUri) {
        this.hasWhiteUri = hasWhiteUri;
    }

    public void setLinkInfo(DynamicLink linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setShortFlag(String shortFlag) {
        this.shortFlag = shortFlag;
    }

    public void setShortUrlId(String shortUrlId) {
        this.shortUrlId = shortUrlId;
    }
}
