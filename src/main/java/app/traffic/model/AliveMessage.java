/*
 * Keep-alive traffic message carrying its type name and creation time in seconds. It never calls
 * activate, so setPageViewId leaves its page view id unset, and it is not page-scoped.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class AliveMessage extends TrackedMessage implements TrafficMessage {
    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Override
    public Type getType() {
        return Type.ALIVE;
    }

    @Override
    public boolean isPageScoped() {
        return false;
    }
}
