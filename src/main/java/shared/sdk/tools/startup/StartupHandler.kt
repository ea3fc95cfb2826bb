package shared.sdk.tools.startup

import android.app.Application
import android.content.Context
import timber.log.Timber

/**
 * Counts the app's starts and notes each in the log.
 */
object StartupHandler {
    fun init(application: Application) {
        val prefs = application.getSharedPreferences("startup", Context.MODE_PRIVATE)
        // A missing key reads as 0, so the first start logs #1. Each call to init counts as one
        // start.
        val starts = prefs.getInt("starts", 0) + 1
        prefs.edit().putInt("starts", starts).apply()
        Timber.i("app start #%d", starts)
    }
}
