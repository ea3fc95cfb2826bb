/*
 * Holds one native ad as Gson reads it from the ad server's JSON response, mapping keys such as
 * imageURL and clickURL onto camel-case fields. Only deserialization sets the fields.
 * NativeAdRepo.saveNativeAds reads the getters and copies each value into a NativeAd database row.
 */
package app.fitness.client.core.ads;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NativeAdData {

    @SerializedName("dateStart")
    private Date dateStart;

    @SerializedName("dateEnd")
    private Date dateEnd;

    @SerializedName("imageURL")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("clickURL")
    private String clickUrl;

    @SerializedName("emissionCode")
    private String emissionCode;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getContent() {
        return content;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public String getEmissionCode() {
        return emissionCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
