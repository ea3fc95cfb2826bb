package common.mobile.services.ads

/**
 * A banner size of the platform in use: a BannerAdSize on HMS, an AdSize on GMS.
 */
class AdSizeWrapper(private val size: Any) {
    /**
     * Untyped: callers cast it to the size class of their platform.
     */
    fun size() = size
}
