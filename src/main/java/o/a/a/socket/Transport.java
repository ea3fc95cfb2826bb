package o.a.a.socket;

import app.traffic.message.TrafficMessage;

/**
 * Sends one message and reports whether it was accepted; false means it was not sent.
 */
public interface Transport {
    boolean send(TrafficMessage message);

    void disconnect();
}
