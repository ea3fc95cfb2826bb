/*
 * Contract for outgoing traffic messages: their message type and whether they are page-scoped.
 */
package app.traffic.message;

import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

public interface TrafficMessage {
    Type getType();
    boolean isPageScoped();
}
