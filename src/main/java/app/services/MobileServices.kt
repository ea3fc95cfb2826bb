package app.services

import app.common.Availability
import app.common.pickByAvailability

/**
 * Argument order matters: the HMS factory comes first, the GMS factory second.
 */
object ServiceSelector {
    fun <T> select(hms: () -> T, gms: () -> T): T = pickByAvailability(hms, gms)
}

object MobileServices {
    @JvmStatic
    fun isHms() = Availability.Checks.isHmsAvailable()
}
