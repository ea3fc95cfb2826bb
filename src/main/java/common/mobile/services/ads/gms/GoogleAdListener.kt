package common.mobile.services.ads.gms

import common.mobile.services.ads.listener.AdListener

class GoogleAdListener(private val listener: AdListener) : com.google.android.gms.ads.AdListener() {
    override fun onAdLoaded() = listener.onAdLoaded()

    /**
     * The code is passed through unmapped, so its meaning depends on the platform.
     */
    override fun onAdFailedToLoad(errorCode: Int) = listener.onAdFailedToLoad(errorCode)

    override fun onAdOpened() = listener.onAdOpened()

    override fun onAdClosed() = listener.onAdClosed()
}
