/*
 * Maps each navigation menu item id to the screen name sent to analytics; fromNavId turns a
 * selected menu id into its screen. @Keep keeps the enum from being removed or renamed when the
 * app is shrunk.
 */
package pl.zenteno.android.fitman.analytics

import androidx.annotation.Keep
import pl.zenteno.android.fitman.R

@Keep
enum class FirebaseSceen(
    val screenName: String,
    val navId: Int
) {
    SCREEN_TRAINING("trening", R.id.menu_training),
    SCREEN_PLAN("plan_treningowy", R.id.menu_plan),
    SCREEN_CALENDAR("kalendarz", R.id.menu_calendar),
    SCREEN_EXERCISES("cwiczenia", R.id.menu_exercises),
    SCREEN_STATISTICS("statystyki", R.id.menu_statistics),
    SCREEN_FAQ("faq", R.id.menu_faq),
    SCREEN_FIT_APPS("pakiet_fit", R.id.menu_assistant),
    SCREEN_SETTINGS("ustawienia", R.id.menu_settings);

    companion object {
        /**
         * Built once from all constants; associateBy keeps the last entry if two constants share a
         * navId.
         */
        private val map = FirebaseSceen.values().associateBy(FirebaseSceen::navId)

        // Unknown menu ids fall back to the training screen
        @JvmStatic
        fun fromNavId(navId: Int) = map[navId] ?: SCREEN_TRAINING
    }
}
