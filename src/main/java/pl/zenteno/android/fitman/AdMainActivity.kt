/*
 * Loads banner and interstitial ads for the screens that extend this activity, and sets up the
 * push client and the install service. Both ad requests come from one shared request builder that
 * carries the consent targeting pair. initAds must run before showInterstitialDelayed can show
 * anything, because it sets the interstitial's unit id and starts its load. The lifecycle
 * overrides pass pause, resume and destroy on to whichever banner loadBannerAd found.
 */
package pl.zenteno.android.fitman

import android.os.Handler
import android.util.Pair
import android.view.View
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import lib.hms.core.config.SwitchMapHelper
import app.install.InstallHelper
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.fitman.activities.TVActivity
import pl.zenteno.android.smartpush.SmartPush

open class AdMainActivity : TVActivity() {

    var adView: PublisherAdView? = null
    /**
     * Runs the delayed interstitial show; onDestroy clears its callbacks so a pending show never
     * fires after the activity is gone.
     */
    private val handler = Handler()
    private val rodoKeywordPair: Pair<String, String> by lazy { RodoAppConnector.getInstance(applicationContext).getRodoPair() }
    private val interstitialAd by lazy {
        PublisherInterstitialAd(this)
    }

    /**
     * Created once, on first use, and reused; every build() yields a request with the same
     * targeting, and the extra key is added only on the HMS flavor.
     */
    private val adRequestBuilder by lazy {
        PublisherAdRequest.Builder()
            .addCustomTargeting(rodoKeywordPair.first, rodoKeywordPair.second)
            .apply {
                if (SwitchMapHelper.instance.isHmsFlavor()) {
                    addCustomTargeting("struktura", "hms")
                }
            }
    }

    /**
     * The push client gets the same consent value that the ad targeting uses; the banner and
     * interstitial requests are made only after that setup.
     */
    fun initAds(adViews: View) {
        SmartPush.getInstance(applicationContext).apply {
            configure(getString(R.string.smart_dev_id))
            initPermissions(this@AdMainActivity)
            setRodoStatus(RodoAppConnector.getInstance(applicationContext).getRodoPair().second)
        }
        InstallHelper.startInstallService(applicationContext)
        loadBannerAd(adViews)
        interstitialAd.apply {
            adUnitId = getString(R.string.dfp_interstitial_unit_id)
            loadAd(adRequestBuilder.build())
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    fun loadBannerAd(view: View) {
        // If the given view has no such child, adView stays null and the banner calls here and in
        // the lifecycle methods are skipped.
        adView = view.findViewById(R.id.adViewAdmob)
        val adRequest = adRequestBuilder.build()
        // Load the banner ad
        adView?.loadAd(adRequest)
    }

    /**
     * Load state is checked at call time, so a call made before the interstitial has loaded does
     * nothing and is not retried.
     */
    fun showInterstitialDelayed(timeInMillis: Long) {
        if (interstitialAd.isLoaded) {
            handler.postDelayed({ interstitialAd.show() }, timeInMillis)
        }
    }
}
