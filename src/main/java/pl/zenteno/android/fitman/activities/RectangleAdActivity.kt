/*
 * Shows a single ad on its own screen, which closes when the user taps the close button or when
 * the ad fails to load. The request is built the same way as in AdMainActivity, with the consent
 * pair and the flavor-dependent key. Pause, resume and destroy are passed on to the ad view.
 */
package pl.zenteno.android.fitman.activities

import android.os.Bundle
import android.util.Pair
import android.widget.Button
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import lib.hms.core.config.SwitchMapHelper
import pl.obsalix.rodo.RodoAppConnector
import pl.zenteno.android.fitman.R

class RectangleAdActivity : TVActivity() {

    var adView: PublisherAdView? = null
    private val rodoKeywordPair: Pair<String, String> by lazy { RodoAppConnector.getInstance(applicationContext).getRodoPair() }
    /**
     * Lazily built once; the HMS key is added only on that flavor, so other builds send just the
     * consent pair.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rectangle_ad)

        adView = findViewById(R.id.publisherAdView)
        val adRequest = adRequestBuilder.build()
        // Load the banner ad
        adView?.loadAd(adRequest)

        // Any load failure finishes the activity instead of leaving an empty ad frame on screen.
        adView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                finish()
            }
        }

        // The !! throws if the layout lacks this button.
        findViewById<Button>(R.id.btnCloseAd)!!.setOnClickListener { finish() }
    }

    override fun onDestroy() {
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
}
