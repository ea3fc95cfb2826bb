/*
 * Info traffic message reporting time spent, a profiling-agreement flag and an agreement string.
 * It is activated in the constructor, so a later setPageViewId call stores the id, and it is not
 * page-scoped.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class InfoMessage extends TrackedMessage implements TrafficMessage {
    @Expose
    @SerializedName("Msg_Type")
    private final String msgType = getType().name();

    @Expose
    @SerializedName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000;

    @Expose
    @SerializedName("Time_Spent")
    private long timeSpent;

    @Expose
    @SerializedName("Prof_Agree")
    private boolean profileAgree;

    @Expose
    @SerializedName("Agree")
    private String agreement;

    public InfoMessage(long timeSpent, boolean profileAgree, String agreement) {
        this.timeSpent = timeSpent;
        this.profileAgree = profileAgree;
        this.agreement = agreement;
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
