package app.tracking.sdk.socket;

/**
 * The collector's address. The system property iwa.collector.url, when set, points it elsewhere
 * (a collector on this machine).
 */
public class Endpoint {
    private final String scheme;
    private final String host;
    private final String port;
    private final String path;

    public Endpoint(String scheme, String host, String port, String path) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    public String getUrl() {
        return System.getProperty("iwa.collector.url", scheme + "://" + host + ":" + port + "/" + path);
    }
}
