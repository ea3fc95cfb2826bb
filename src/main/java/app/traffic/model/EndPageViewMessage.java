/*
 * End-of-page-view traffic message with time spent and a scroll percentage. The constructor
 * activates it, so a page view id can be attached later, and it is not page-scoped.
 */
package app.traffic.model;

import app.traffic.message.TrafficMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public class EndPageViewMessage extends TrackedMessage implements TrafficMessage {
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
    @SerializedName("Scroll")
    private int scroll;

    public EndPageViewMessage(long timeSpent, float scrolled, float maxScroll, float currentHeight, boolean scrollDisabled) {
        this.timeSpent = timeSpent;
        // Scroll percentage; -1 when disabled, -100 when nothing can be scrolled
        this.scroll = (int) (scrollDisabled ? -1 : maxScroll <= currentHeight ? -100 : scrolled * 100 / (maxScroll - currentHeight));
        activate();
    }

    @Override
    public Type getType() {
        return Type.END_PAGE_VIEW;
    }

    @Override
    public boolean isPageScoped() {
        return false;
    }
}
