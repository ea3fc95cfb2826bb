package app.traffic.model;

import app.traffic.message.TrafficMessage;
import d.d.f.s.a_2;
import d.d.f.s.c_2;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class InfoMessage extends TrackedMessage implements TrafficMessage {
    @a_2
    @c_2("Msg_Type")
    private final String msgType = getType().name();

    @a_2
    @c_2("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @a_2
    @c_2("Time_Spent")
    private long timeSpent;

    @a_2
    @c_2("Prof_Agree")
    private boolean profileAgree;

    @a_2
    @c_2("Agree")
    private String agreement;

    /**
     * agreement is stored as given, with no check.
     */
    public InfoMessage(long timeSpent, boolean profileAgree, String agreement) {
        this.timeSpent = timeSpent;
        this.profileAgree = profileAgree;
        this.agreement = agreement;
        // Activated so that setPageViewId is not ignored.
        activate();
    }

    @Override
    public Type getType() {
        return Type.INFO;
    }

    @Override
    public boolean isPageScoped() {
        return false;
    }
}
