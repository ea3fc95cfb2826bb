/*
 * Result of link creation: the shared status from BaseResponse plus the short link and the test
 * link. These are read from the "shortUrl" and "testUrl" keys, which differ from the field names.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.https.annotation.Result;

public class CreateLinkResponse extends BaseResponse {

    @Result("shortUrl")
    private String shortLink;

    @Result("testUrl")
    private String testLink;

    public String getShortLink() {
        return this.shortLink;
    }

    public String getTestLink() {
        return this.testLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public void setTestLink(String testLink) {
        this.testLink = testLink;
    }
}
