/*
 * Preview card section of a link, holding a description, an image URL and a title. The description
 * is serialized under the shorter key "desc", while the other fields use their own names. Every
 * setter stores the LinkUtils.normalize form of its argument, so the getters return normalized
 * text.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.applinking.internal.LinkUtils;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

public class SocialCardInfo {

    @Field("desc")
    @Result("desc")
    private String description;

    @Field("imageUrl")
    @Result("imageUrl")
    private String imageUrl;

    @Field("title")
    @Result("title")
    private String title;

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = LinkUtils.normalize(description);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = LinkUtils.normalize(imageUrl);
    }

    public void setTitle(String title) {
        this.title = LinkUtils.normalize(title);
    }
}
