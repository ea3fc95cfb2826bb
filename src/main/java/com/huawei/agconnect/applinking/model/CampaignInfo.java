/*
 * Campaign tracking section of a link, with channel, medium and name mapped to the same JSON keys
 * for sending and receiving. Every setter passes its value through LinkUtils.normalize, so the
 * stored values are the normalized form rather than the raw input.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.applinking.internal.LinkUtils;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class CampaignInfo {

    @Field("channel")
    @Result("channel")
    private String channel;

    @Field("medium")
    @Result("medium")
    private String medium;

    @Field("name")
    @Result("name")
    private String name;

    public String getChannel() {
        return this.channel;
    }

    public String getMedium() {
        return this.medium;
    }

    public String getName() {
        return this.name;
    }

    public void setChannel(String channel) {
        this.channel = LinkUtils.normalize(channel);
    }

    public void setMedium(String medium) {
        this.medium = LinkUtils.normalize(medium);
    }

    public void setName(String name) {
        this.name = LinkUtils.normalize(name);
    }
}
