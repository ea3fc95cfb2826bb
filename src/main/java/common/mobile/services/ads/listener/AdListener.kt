package common.mobile.services.ads.listener

/**
 * Banner callbacks of either platform; override those wanted.
 */
open class AdListener {
    open fun onAdLoaded() {}

    /**
     * errorCode is the raw GMS or HMS code, not mapped to a common set.
     */
    open fun onAdFailedToLoad(errorCode: Int) {}

    open fun onAdOpened() {}

    open fun onAdClosed() {}
}
