package app.logging.hms

import app.logging2.Logger
import com.huawei.agconnect.crash.AGConnectCrash
import timber.log.Timber

object HmsLogger : Logger {

    override fun setCollectionEnabled(enabled: Boolean) {
        enableCollection(enabled)
    }

    /**
     * Messages are dropped here; only a note that the call is unsupported is passed to Timber.d.
     */
    override fun log(message: String) {
        Timber.d("log(): not supported in hms")
    }

    /**
     * The throwable is never recorded or rethrown, so HMS builds lose it.
     */
    override fun recordException(throwable: Throwable) {
        Timber.d("recordException(): not supported in hms")
    }

    fun enableCollection(enabled: Boolean) {
        AGConnectCrash.getInstance().enableCrashCollection(enabled)
    }
}
