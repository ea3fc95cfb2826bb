/*
 * Full description of a link: its deep link, URI prefix and name, plus nested app, campaign and
 * social card sections, each serialized under the key in its annotation. The same class appears in
 * creation requests and in query responses, so the same keys apply in both directions. Its own
 * setters store strings unchanged; normalization happens only inside AppInfo, CampaignInfo and
 * SocialCardInfo.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class DynamicLink {

    /**
     * Sent under "android", so the nested AppInfo fields appear inside that JSON object.
     */
    @Field("android")
    @Result("android")
    private AppInfo androidInfo;

    @Field("campaign")
    @Result("campaign")
    private CampaignInfo campaignInfo;

    @Field("deepLink")
    @Result("deepLink")
    private String deepLink;

    @Field("name")
    @Result("name")
    private String name;

    @Field("socialCard")
    @Result("socialCard")
    private SocialCardInfo socialCard;

    @Field("uriPrefix")
    @Result("uriPrefix")
    private String uriPrefix;

    public AppInfo getAndroidInfo() {
        return this.androidInfo;
    }

    public CampaignInfo getCampaignInfo() {
        return this.campaignInfo;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getName() {
        return this.name;
    }

    public SocialCardInfo getSocialCard() {
        return this.socialCard;
    }

    public String getUriPrefix() {
        return this.uriPrefix;
    }

    public void setAndroidInfo(AppInfo appInfo) {
        this.androidInfo = appInfo;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocialCard(SocialCardInfo socialCardInfo) {
        this.socialCard = socialCardInfo;
    }

    public void setUriPrefix(String uriPrefix) {
        this.uriPrefix = uriPrefix;
    }
}
