/*
 * Gson-mapped status record holding message type, timestamp, page view id and global UID. Only the
 * page view id has a getter, while toString prints all four fields.
 */
package app.traffic.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageViewStatus {
    @Expose
    @SerializedName("Msg_Type")
    private String msgType;

    @Expose
    @SerializedName("Timestamp")
    private long timestamp;

    @Expose
    @SerializedName("PageView_ID")
    private String pageViewId;

    @Expose
    @SerializedName("Global_UID")
    private String globalUid;

    public String getPageViewId() {
        return pageViewId;
    }

    @Override
    public String toString() {
        return "msgType: " + msgType + ", timestamp: " + timestamp + ", pageViewId: " + pageViewId + ", globalUID: " + globalUid;
    }
}
