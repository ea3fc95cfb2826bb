package com.huawei.agconnect.applinking.internal;

/**
 * Immutable: all four values are set once in the constructor. ResolvedLinkData exposes every value
 * except agcLink.
 */
public class LinkData {
    private final String agcLink;
    private final String deepLink;
    private final long minVersion;
    private final long clickTimestamp;

    public LinkData(String agcLink, String deepLink, long minVersion, long clickTimestamp) {
        this.agcLink = agcLink;
        this.deepLink = deepLink;
        this.minVersion = minVersion;
        this.clickTimestamp = clickTimestamp;
    }

    public String getAgcLink() {
        return agcLink;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public long getMinVersion() {
        return minVersion;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }
}
