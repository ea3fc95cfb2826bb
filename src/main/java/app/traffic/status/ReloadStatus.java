package app.traffic.status;

import d.d.f.s.a_2;
import d.d.f.s.c_2;

/**
 * Holds a reload status read through the annotated field names.
 */
public class ReloadStatus {
    @a_2
    @c_2("Msg_Type")
    private String msgType;

    @a_2
    @c_2("Timestamp")
    private long timestamp;

    @a_2
    @c_2("Global_UID")
    private String globalUid;

    @a_2
    @c_2("Reload")
    private String reload;

    @Override
    public String toString() {
        return "msgType: " + msgType + ", timestamp: " + timestamp + ", reload: " + reload + ", globalUID: " + globalUid;
    }
}
