/*
 * Base for messages that can carry a PageView_ID: setPageViewId stores the id only after activate
 * has been called and ignores it before that.
 */
package app.traffic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class TrackedMessage {
    @Expose
    @SerializedName("PageView_ID")
    private String pageViewId;
    public transient boolean active = false;

    public void setPageViewId(String pageViewId) {
        if (active) {
            this.pageViewId = pageViewId;
        }
    }

    public void activate() {
        this.active = true;
    }
}
