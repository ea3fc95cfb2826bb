/*
 * Each constant holds a category, action and optional label for one tracking system, plus a single
 * event name for Firebase. In every entry, that name is the category joined by an underscore to
 * the label, or to the action when the label is null.
 */
package pl.zenteno.android.fitman.analytics

import androidx.annotation.Keep

@Keep
enum class TrackingEvent(
    val iwaCategory: String,
    val iwaAction: String,
    val iwaLabel: String? = null,
    val firebaseEvent: String
) {

    TRAINING_START("trening", "klik", "play", "trening_play"),
    TRAINING_PAUSE("trening", "klik", "pause", "trening_pause"),

    /**
     * A null label marks a two-level event, so the Firebase name ends in the action:
     * "utworz_watek" + "klik" gives "utworz_watek_klik".
     */
    NEW_THREAD("utworz_watek", "klik", null, "utworz_watek_klik"),

    SERIA_STOP("seria", "klik", "zakoncz", "seria_zakoncz"),
    SERIA_PAUSE("seria", "klik", "przerwa", "seria_przerwa"),
    SERIA_NEXT("seria", "klik", "nast_cw", "seria_nast_cw"),

    TRAINING_MUSIC("trening", "klik", "nutka", "trening_nutka"),
    TRAINING_FLIP_PERSPECTIVE("trening", "klik", "oko", "trening_oko"),
    TRAINING_DESCR("trening", "klik", "opis", "trening_opis"),

    EXERCISES_SEARCH("lupa", "klik", null, "lupa_klik"),
    EXERCISES_MENU("menu_czwiczenia", "klik", null, "menu_czwiczenia_klik"),
    LOGIN("zaloguj", "klik", null, "zaloguj_klik"),

    SETTINGS_REMINDER("przypomnienia", "klik", null, "przypomnienia_klik"),
    SETTINGS_TIME("godzina", "klik", null, "godzina_klik"),
    SETTINGS_BREAK("przerwa", "klik", null, "przerwa_klik");
}
