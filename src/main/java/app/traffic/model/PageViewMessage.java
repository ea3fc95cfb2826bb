package app.traffic.model;

import d.d.f.s.a_2;
import d.d.f.s.c_2;
import pl.obsalix.iwamobilesdk.traffic.ObjectType;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;
import app.traffic.message.TrafficMessage;

public class PageViewMessage extends TrackedMessage implements TrafficMessage {
    @a_2
    @c_2("Msg_Type")
    private final String msgType = getType().name();

    @a_2
    @c_2("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @a_2
    @c_2("App_Visit_Curr_Timestamp")
    private long currentVisitTimestamp = timestamp;

    @a_2
    @c_2("App_Visit_First_Timestamp")
    private long firstVisitTimestamp;

    @a_2
    @c_2("Page_Name")
    private String pageName;

    @a_2
    @c_2("Title")
    private String title;

    @a_2
    @c_2("Refferer")
    private String referrer;

    @a_2
    @c_2("App_Visit_Referer")
    private String visitReferer;

    @a_2
    @c_2("Object_Type")
    private String objectTypeName;

    @a_2
    @c_2("Object_ID")
    private Integer objectId;

    @a_2
    @c_2("Continue")
    private Integer continueFlag;

    @a_2
    @c_2("Longitude")
    private final Integer longitudeE6;

    @a_2
    @c_2("Latitude")
    private final Integer latitudeE6;

    @a_2
    @c_2("PageView")
    private boolean pageView;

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

        // Without an objectType, objectId is dropped even if it is given.
        if (objectType != null) {
            this.objectTypeName = objectType.name();
            this.objectId = objectId;
        }
        // Null rather than 0, so the field can be left out when the message is not a continuation.
        this.continueFlag = isContinue ? 1 : null;
        // Only continuation messages accept a page view ID through setPageViewId.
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
     * The copy is always a continuation, so it is active. It gets fresh timestamps, and
     * currentVisitTimestamp is reset to the new time.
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
