package lib.hms.core.config

import app.common.Availability

class SwitchMapHelper {
    /**
     * Answers from device availability, like the other switches here.
     */
    fun isHmsFlavor() = Availability.Checks.isHmsAvailable()

    companion object {
        // @JvmStatic lets Java call SwitchMapHelper.getInstance() directly.
        @JvmStatic
        val instance = SwitchMapHelper()
    }
}
