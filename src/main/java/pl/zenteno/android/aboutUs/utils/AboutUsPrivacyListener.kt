package pl.zenteno.android.aboutUs.utils

/**
 * Implemented by the activity that hosts the about-us screen, to open its privacy settings.
 */
interface AboutUsPrivacyListener {
    /**
     * Called on the host activity. AboutActivity opens the consent settings from it.
     */
    fun onPrivacyClick()
}
