/*
 * Puts one banner ad view inside a FrameLayout, so callers work with a single view type on either
 * platform. PlatformSwitch picks the view once at construction: a Huawei BannerView or a Google
 * PublisherAdView. Each public method calls PlatformSwitch.execute and casts the container to the
 * matching class. The casts assume execute runs the same branch that create chose.
 */
package pl.obsalix.msb.ads

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView

import common.mobile.services.ads.AdSizeWrapper
import common.mobile.services.ads.TargetingEntry
import common.mobile.services.ads.listener.AdListener
import common.mobile.services.ads.hms.HuaweiAdListener
import common.mobile.services.ads.gms.GoogleAdListener
import common.mobile.services.platform.PlatformSwitch

class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created once from the application context and added as this layout's only child in init;
     * every method below casts this field back to its concrete view class.
     */
    private val container: ViewGroup = PlatformSwitch.create(
        hmsScope = { BannerView(context.applicationContext) },
        gmsScope = { PublisherAdView(context.applicationContext) }
    )

    init {
        addView(container)
    }

    fun destroyAd() {
        removeView(container)
        // The listener is cleared before destroy, so the wrapped listener is dropped from the
        // platform view.
        setAdListener(null)
        PlatformSwitch.execute(
            hmsScope = { (container as BannerView).destroy() },
            gmsScope = { (container as PublisherAdView).destroy() }
        )
    }

    fun loadAdWithTargeting(customTargeting: List<TargetingEntry>) {
        // Only the Google branch uses customTargeting; the Huawei branch loads with a default
        // AdParam and ignores the list.
        PlatformSwitch.execute(
            hmsScope = {
                val adParam = AdParam.Builder().build()
                (container as BannerView).loadAd(adParam)
            },
            gmsScope = {
                val publisherAdRequest = PublisherAdRequest.Builder().apply {
                    customTargeting.forEach {
                        // Each entry's key() and value() become one custom targeting pair on the
                        // request.
                        addCustomTargeting(it.key(), it.value())
                    }
                }.build()
                (container as PublisherAdView).loadAd(publisherAdRequest)
            }
        )
    }

    fun setAdId(adId: String) {
        PlatformSwitch.execute(
            hmsScope = { (container as BannerView).adId = adId },
            gmsScope = { (container as PublisherAdView).adUnitId = adId }
        )
    }

    /**
     * Passing null clears the platform listener; a non-null listener is wrapped in that platform's
     * adapter class.
     */
    fun setAdListener(adListener: AdListener?) {
        PlatformSwitch.execute(
            hmsScope = {
                (container as BannerView).adListener = adListener?.let {
                    HuaweiAdListener(
                        adListener
                    )
                }
            },
            gmsScope = {
                (container as PublisherAdView).adListener = adListener?.let {
                    GoogleAdListener(
                        adListener
                    )
                }
            }
        )
    }

    /**
     * Huawei takes only the first size, so the list must not be empty, while Google receives every
     * size. Each size() must return that platform's own size type, or the cast throws
     * ClassCastException.
     */
    fun setAdSizes(adSizes: List<AdSizeWrapper>) {
        PlatformSwitch.execute(
            hmsScope = { (container as BannerView).setBannerAdSize(adSizes[0].size() as BannerAdSize) },
            gmsScope = { (container as PublisherAdView).setAdSizes(*(adSizes.map { it.size() as AdSize }).toTypedArray()) }
        )
    }
}
