/*
 * Page-view traffic message carrying page name, title, referrers, an optional object type and id,
 * optional coordinates and a page-view flag. Only messages built with isContinue true are
 * activated and accept a page view id; copy rebuilds a message as a continuation. It is
 * page-scoped.
 */
package app.traffic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.ObjectType;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;
import app.traffic.message.TrafficMessage;

public class PageViewMessage extends TrackedMessage implements TrafficMessage {
    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Expose
    @SerializedName("App_Visit_Curr_Timestamp")
    private long currentVisitTimestamp = timestamp;

    @Expose
    @SerializedName("App_Visit_First_Timestamp")
    private long firstVisitTimestamp;

    @Expose
    @SerializedName("Page_Name")
    private String pageName;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Refferer")
    private String referrer;

    @Expose
    @SerializedName("App_Visit_Referer")
    private String visitReferer;

    @Expose
    @SerializedName("Object_Type")
    private String objectTypeName;

    @Expose
    @SerializedName("Object_ID")
    private Integer objectId;

    @Expose
    @SerializedName("Continue")
    private Integer continueFlag;

    @Expose
    @SerializedName("Longitude")
    private final Integer longitudeE6;

    @Expose
    @SerializedName("Latitude")
    private final Integer latitudeE6;

    @Expose
    @SerializedName("PageView")
    private boolean pageView;

    /**
     * Raw inputs are kept transient, out of the JSON, so copy can rebuild the message from them.
     */
    public final transient ObjectType objectType;
    public final transient Double longitude;
    public final transient Double latitude;

    public PageViewMessage(long firstVisitTimestamp, String pageName, String title, String referrer, String visitReferer,
                           ObjectType objectType, Integer objectId, boolean isContinue, Double longitude, Double latitude,
                           boolean pageView) {
        this.firstVisitTimestamp = firstVisitTimestamp;
        this.pageName = pageName;
        this.title = title;
        this.referrer = referrer;
        this.visitReferer = visitReferer;
        this.objectType = objectType;

        // Object_ID is recorded only together with an object type; with a null type both stay null
        // even if an id was passed.
        if (objectType != null) {
            this.objectTypeName = objectType.name();
            this.objectId = objectId;
        }
        // Continue is 1 for a continuation and null otherwise, and only continuations are
        // activated.
        this.continueFlag = isContinue ? 1 : null;
        if (isContinue) {
            activate();
        }

        this.longitude = longitude;
        this.latitude = latitude;

        // Coordinates are sent as integer micro-degrees
        this.longitudeE6 = longitude == null ? null : (int) (longitude * Math.pow(10, 6));
        this.latitudeE6 = latitude == null ? null : (int) (latitude * Math.pow(10, 6));

        this.pageView = pageView;
    }

    /**
     * Same page data with isContinue forced true, so the copy is activated and has Continue=1; its
     * own timestamps are taken anew at copy time, while firstVisitTimestamp is carried over.
     */
    public PageViewMessage copy() {
        return new PageViewMessage(firstVisitTimestamp, pageName, title, referrer, visitReferer,
                objectType, objectId, true, longitude, latitude, pageView);
    }

    @Override
    public Type getType() {
        return Type.PAGE_VIEW;
    }

    @Override
    public boolean isPageScoped() {
        return true;
    }
}
