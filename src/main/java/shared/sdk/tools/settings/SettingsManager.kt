package shared.sdk.tools.settings

import android.content.Context

/**
 * The tools' own settings: whether they are on.
 */
class SettingsManager private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("sdk_tools_settings", Context.MODE_PRIVATE)

    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("enabled", enabled).apply()
    }

    companion object {
        private var instance: SettingsManager? = null

        @Synchronized
        fun getInstance(context: Context) =
            instance ?: SettingsManager(context.applicationContext).also { instance = it }
    }
}
