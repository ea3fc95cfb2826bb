/*
 * Routes crash logging to one Logger, chosen the first time this object is used: HmsLogger from
 * the HMS branch of pickByAvailability, CrashlyticsLogger from the GMS branch.
 */
package app.logging2

import app.common.pickByAvailability
import app.logging.crashlytics.CrashlyticsLogger
import app.logging.hms.HmsLogger

object CrashLogger {
    private val logger: Logger = pickByAvailability(
        runIfHmsIsAvailable = { HmsLogger },
        runIfGmsIsAvailable = { CrashlyticsLogger }
    )

    fun setCollectionEnabled(enabled: Boolean) {
        logger.setCollectionEnabled(enabled)
    }

    fun log(message: String) {
        logger.log(message)
    }

    fun recordException(throwable: Throwable) {
        logger.recordException(throwable)
    }
}
