package app.logging.hms

import app.logging2.Logger
import com.huawei.agconnect.crash.AGConnectCrash
import r.a.a_2

object HmsLogger : Logger {

    override fun setCollectionEnabled(enabled: Boolean) {
        enableCollection(enabled)
    }

    /**
     * Messages are dropped here; only a note that the call is unsupported is passed to a_2.a.
     */
    override fun log(message: String) {
        a_2.a("log(): not supported in hms")
    }

    /**
     * The throwable is never recorded or rethrown, so HMS builds lose it.
     */
    override fun recordException(throwable: Throwable) {
        a_2.a("recordException(): not supported in hms")
    }

    fun enableCollection(enabled: Boolean) {
        AGConnectCrash.getInstance().enableCrashCollection(enabled)
    }
}
