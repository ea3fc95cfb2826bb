package app.fitness.client.core.ads;

import d.d.f.s.c_2;

import java.util.Date;

/**
 * One native ad as returned by the ad server; it is copied field by field into the NativeAd table.
 */
public class NativeAdData {

    /**
     * The JSON mapper must be able to read this key as a Date, otherwise parsing the whole list
     * fails.
     */
    @c_2("dateStart")
    private Date dateStart;

    @c_2("dateEnd")
    private Date dateEnd;

    @c_2("imageURL")
    private String imageUrl;

    @c_2("title")
    private String title;

    @c_2("content")
    private String content;

    @c_2("clickURL")
    private String clickUrl;

    @c_2("emissionCode")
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
