package common.mobile.services.ads.hms

import common.mobile.services.ads.listener.AdListener

class HuaweiAdListener(private val listener: AdListener) : com.huawei.hms.ads.AdListener() {
    override fun onAdLoaded() = listener.onAdLoaded()

    /**
     * HMS calls it onAdFailed. It goes to the shared onAdFailedToLoad with the code unchanged.
     */
    override fun onAdFailed(errorCode: Int) = listener.onAdFailedToLoad(errorCode)

    override fun onAdOpened() = listener.onAdOpened()

    override fun onAdClosed() = listener.onAdClosed()
}
