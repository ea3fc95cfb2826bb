// Stand-in for Google Mobile Ads (DFP; not served here): a full-screen ad. There is no ad server
// here, so a load with an ad unit finds no fill and the ad never becomes loaded.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        PublisherAdView.failLater(this::getAdListener, adUnitId == null ? PublisherAdView.ERROR_CODE_INVALID_REQUEST : PublisherAdView.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * This does nothing here, while the SDK shows a loaded ad full-screen.
     */
    public void show() {
    }
}
