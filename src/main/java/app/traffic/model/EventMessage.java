/*
 * Event traffic message with a required category and up to five optional strings mapped to
 * ec1..ec5, plus optional JSON event data set afterwards. It is activated on construction, so
 * setPageViewId takes effect, and it is not page-scoped.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class EventMessage extends TrackedMessage implements TrafficMessage {
    @Expose
    @SerializedName("Event_Data")
    private String eventData;

    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Expose
    @SerializedName("ec0")
    private final String category;

    @Expose
    @SerializedName("ec1")
    private String action;

    @Expose
    @SerializedName("ec2")
    private String label;

    @Expose
    @SerializedName("ec3")
    private String value;

    @Expose
    @SerializedName("ec4")
    private String extraOne;

    @Expose
    @SerializedName("ec5")
    private String extraTwo;

    public EventMessage(String category, String... values) {
        this.category = category;
        // Values fill action, label, value, extraOne and extraTwo in that order. Values past the
        // fifth are ignored and missing ones stay null; two values, for example, set only action
        // and label.
        int length = values.length;

        if (length > 0) {
            action = values[0];
        }
        if (length > 1) {
            label = values[1];
        }
        if (length > 2) {
            value = values[2];
        }
        if (length > 3) {
            extraOne = values[3];
        }
        if (length > 4) {
            extraTwo = values[4];
        }
        activate();
    }

    /**
     * Stores the string as given; it is serialized under Event_Data.
     */
    public void setEventData(String eventDataJson) {
        this.eventData = eventDataJson;
    }

    @Override
    public Type getType() {
        return Type.EVENT;
    }

    @Override
    public boolean isPageScoped() {
        return false;
    }
}
