package com.huawei.agconnect.applinking;

import android.net.Uri;

import com.huawei.agconnect.applinking.internal.LinkData;

/**
 * A link resolved by the App Linking service: the deep link to open and when it was clicked.
 */
public class ResolvedLinkData {
    private final LinkData linkData;

    public ResolvedLinkData(LinkData linkData) {
        this.linkData = linkData;
    }

    public Uri getDeepLink() {
        // Parsed on every call. Uri.parse accepts any string without checking it.
        return Uri.parse(linkData.getDeepLink());
    }

    public long getMinimumAppVersion() {
        return linkData.getMinVersion();
    }

    public long getClickTimestamp() {
        return linkData.getClickTimestamp();
    }
}
