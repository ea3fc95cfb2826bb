package o.a.a.socket.okhttp;

import app.tracking.sdk.socket.Endpoint;

public class DefaultEndpoint extends Endpoint {
    public DefaultEndpoint() {
        super("wss", "ws.tracker.example", "8443", "collector");
    }
}
