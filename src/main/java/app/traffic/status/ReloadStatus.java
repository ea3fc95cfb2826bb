/*
 * Gson-mapped status record with message type, timestamp, global UID and a reload value held as a
 * string. It defines no getters, so toString is the only reader of these fields here.
 */
package app.traffic.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReloadStatus {
    @Expose
    @SerializedName("Msg_Type")
    private String msgType;

    @Expose
    @SerializedName("Timestamp")
    private long timestamp;

    @Expose
    @SerializedName("Global_UID")
    private String globalUid;

    @Expose
    @SerializedName("Reload")
    private String reload;

    @Override
    public String toString() {
        return "msgType: " + msgType + ", timestamp: " + timestamp + ", reload: " + reload + ", globalUID: " + globalUid;
    }
}
