package app.traffic.status;

import d.d.f.s.a_2;
import d.d.f.s.c_2;

/**
 * Holds a page view status; getPageViewId exposes the only field read outside the class.
 */
public class PageViewStatus {
    @a_2
    @c_2("Msg_Type")
    private String msgType;

    @a_2
    @c_2("Timestamp")
    private long timestamp;

    @a_2
    @c_2("PageView_ID")
    private String pageViewId;

    @a_2
    @c_2("Global_UID")
    private String globalUid;

    public String getPageViewId() {
        return pageViewId;
    }

    @Override
    public String toString() {
        return "msgType: " + msgType + ", timestamp: " + timestamp + ", pageViewId: " + pageViewId + ", globalUID: " + globalUid;
    }
}
