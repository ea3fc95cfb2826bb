package app.tracking.sdk;

import app.traffic.message.TrafficMessage;

/**
 * Something queued for the collector; it becomes a traffic message when it is sent.
 */
public interface Message {
    /**
     * May return a prebuilt message, as IWA's lambda does.
     */
    TrafficMessage toTrafficMessage();
}
