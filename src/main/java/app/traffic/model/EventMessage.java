package app.traffic.model;

import app.traffic.message.TrafficMessage;
import d.d.f.s.a_2;
import d.d.f.s.c_2;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class EventMessage extends TrackedMessage implements TrafficMessage {
    @a_2
    @c_2("Event_Data")
    private String eventData;

    @a_2
    @c_2("Msg_Type")
    private final String msgType = getType().name();

    @a_2
    @c_2("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @a_2
    @c_2("ec0")
    private final String category;

    @a_2
    @c_2("ec1")
    private String action;

    @a_2
    @c_2("ec2")
    private String label;

    @a_2
    @c_2("ec3")
    private String value;

    @a_2
    @c_2("ec4")
    private String extraOne;

    @a_2
    @c_2("ec5")
    private String extraTwo;

    /**
     * Extra values beyond the fifth are ignored; missing ones leave their fields null.
     */
    public EventMessage(String category, String... values) {
        this.category = category;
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
        // Activated so that a page view ID can be attached later.
        activate();
    }

    /**
     * Expects a JSON string; it is stored as given.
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
