// Stand-in for Google Mobile Ads (DFP; not served here): a banner view that lays out at its ad
// size, taken with its ad unit from the layout (adSize BANNER or MEDIUM_RECTANGLE, adUnitId, as
// res/values/attrs.xml declares them) or set in code. There is no ad server here, so a load with
// an ad unit and a size fails with "no fill" and one without fails as an invalid request.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import java.util.function.Supplier;

public class PublisherAdView extends FrameLayout {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;
    private AdSize[] adSizes = new AdSize[0];

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = attribute(context, attrs, "adUnitId");
        String size = attribute(context, attrs, "adSize");
        if ("BANNER".equals(size)) {
            adSizes = new AdSize[]{AdSize.BANNER};
        } else if ("MEDIUM_RECTANGLE".equals(size)) {
            adSizes = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
        }
    }

    private static String attribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
        String value = values.getString(0);
        values.recycle();
        return value;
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

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        requestLayout();
    }

    public void loadAd(PublisherAdRequest request) {
        failLater(this::getAdListener, adUnitId == null || adSizes.length == 0 ? ERROR_CODE_INVALID_REQUEST : ERROR_CODE_NO_FILL);
    }

    /**
     * As with a real load, the result arrives later on the main thread, to the listener set by then.
     */
    static void failLater(Supplier<AdListener> listener, int errorCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Pause and resume do nothing here, while the SDK pauses the ad's refresh and web content
     * until resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSizes.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSizes[0].getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSizes[0].getHeight() * density), heightMeasureSpec));
    }
}
