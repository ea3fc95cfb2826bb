/*
 * Formats an optional position as Position=<n>, so 42 gives Position=42; a null position yields
 * null rather than a string.
 */
package app.traffic.model;

public class PositionParam {
    public final String prefix = "Position=";
    public final Integer position;

    public PositionParam(Integer position) {
        this.position = position;
    }

    public String toQueryParam() {
        if (position == null) {
            return null;
        }
        return prefix + position;
    }
}
