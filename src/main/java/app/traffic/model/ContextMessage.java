/*
 * Base for query-string builders that need the current Visitor; the field is transient, so Gson
 * leaves it out.
 */
package app.traffic.model;

public abstract class ContextMessage {
    public transient Visitor session;

    public void setSession(Visitor session) {
        this.session = session;
    }
}
