package app.traffic.model;

import d.d.f.s.a_2;
import d.d.f.s.c_2;

public abstract class TrackedMessage {
    @a_2
    @c_2("PageView_ID")
    private String pageViewId;
    /**
     * Transient, so it is never serialised; it starts false.
     */
    public transient boolean active = false;

    /**
     * Ignored until activate has been called, so a call made before activation is lost.
     */
    public void setPageViewId(String pageViewId) {
        if (active) {
            this.pageViewId = pageViewId;
        }
    }

    public void activate() {
        this.active = true;
    }
}
