// Stand-in for HMS Ads Kit (not served here): a banner view. There is no ad network here, so a
// load with an ad id fails with "no ad" and one without fails as an invalid request.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_AD = 3;

    private String adId;
    private AdListener adListener;
    private BannerAdSize bannerAdSize;

    public BannerView(Context context) {
        super(context);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void loadAd(AdParam adParam) {
        // onAdFailed fires synchronously inside loadAd here; HMS reports the result later, after
        // the ad request returns.
        if (adListener != null) {
            adListener.onAdFailed(adId == null || bannerAdSize == null ? ERROR_CODE_INVALID_REQUEST : ERROR_CODE_NO_AD);
        }
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
