package app.traffic.model;

import app.traffic.message.TrafficMessage;
import d.d.f.s.a_2;
import d.d.f.s.c_2;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class AliveMessage extends TrackedMessage implements TrafficMessage {
    @a_2
    @c_2("Msg_Type")
    private final String msgType = getType().name();

    @a_2
    @c_2("Timestamp")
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
