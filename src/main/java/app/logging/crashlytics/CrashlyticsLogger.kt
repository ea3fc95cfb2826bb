/*
 * Sends log messages, recorded exceptions and the collection switch to the Firebase Crashlytics
 * singleton.
 */
package app.logging.crashlytics

import app.logging2.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogger : Logger {

    /**
     * Does the same as enableCollection, which also works outside the Logger interface.
     */
    override fun setCollectionEnabled(enabled: Boolean) {
        enableCollection(enabled)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun enableCollection(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
