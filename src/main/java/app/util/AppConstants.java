/*
 * Holds the app-wide constants in static fields that are built once, when the class is first
 * loaded. These are the Gson instance, the string keys for intent extras and saved settings, the
 * Joda date formatters, and lookup tables that map numeric ids to string resources. Because every
 * field is initialised at class load, the App singleton has to exist before any code touches this
 * class. Other utilities read these fields directly. DbModelMapper, for example, parses stored id
 * lists with the shared Gson instance.
 */
package app.util;

import android.text.format.DateUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.helpers.JodaDateTimeConverter;
import pl.zenteno.android.fitman.root.App;

public class AppConstants {

    /**
     * Read from App.getInstance() during static initialisation, so the application object must
     * already be set by then. If it is not, the null call fails and the whole class fails to
     * initialise.
     */
    public static final String packageName = App.getInstance().getPackageName();
    /**
     * DateTime values are serialised and parsed through JodaDateTimeConverter. Every other type
     * uses Gson's default handling, such as the integer id lists that DbModelMapper reads.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new JodaDateTimeConverter()).create();
    /**
     * Each key is the package name plus a dot and an upper-case suffix. Renaming a suffix changes
     * the key, so a value saved or passed under the old key is no longer found.
     */
    public static final String selectedTrainingPlanId = packageName + ".SELECTED_TRAINING_PLAN_ID";
    public static final String exerciseNameExtra = packageName + ".EXTRA_EXERCISE_NAME";
    public static final String startDate = packageName + ".START_DATE";
    public static final String selectedReminderTimePosition = packageName + ".SELECTED_REMINDER_TIME_POSITION";
    public static final String areRemindersOn = packageName + ".ARE_REMINDERS_ON";
    public static final String defaultTrainingTime = packageName + ".DEFAULT_TRAINING_TIME";
    public static final String playlistId = packageName + ".PLAYLIST_ID";
    public static final String isGridView = packageName + ".IS_GRID_VIEW";
    public static final String prefBrakeTimeSeconds = packageName + ".PREF_BRAKE_TIME_SECONDS";
    public static final String prefPreviousKgStat = packageName + ".PREF_PREVIOUS_KG_STAT";
    public static final String prefTodaysTrainingProgress = packageName + ".PREF_TODAYS_TRAINING_PROGRESS";
    public static final String extraWeekPosition = packageName + ".EXTRA_WEEK_POSITION";
    public static final String extraPlanId = packageName + ".EXTRA_PLAN_ID";
    public static final String extraThisTrainingDayId = packageName + ".EXTRA_THIS_TRAINING_DAY_ID";
    public static final String extraTrainingDayNumber = packageName + ".EXTRA_TRAINING_DAY_NUMBER";
    public static final String extraBodyPartId = packageName + ".EXTRA_BODY_PART_ID";
    public static final String extraExerciseNameToOpen = packageName + ".EXTRA_EXERCISE_NAME_TO_OPEN";
    public static final String extraAreDayExercises = packageName + ".EXTRA_ARE_DAY_EXERCISES";
    public static final String isIntroDialogShown = packageName + ".IS_INTRO_DIALOG_SHOWN";
    public static final String extraDayId = packageName + ".EXTRA_DAY_ID";
    public static final String extraReminderPeriodMillis = packageName + ".EXTRA_REMINDER_PERIOD_MILLIS";
    public static final String extraFaqSection = packageName + ".EXTRA_FAQ_SECTION";
    public static final String lastNotificationDayId = packageName + ".LAST_NOTIFICATION_DAY_ID";
    /**
     * Day, month and four-digit year with no separators, with day and month padded to two digits.
     */
    public static final DateTimeFormatter ddMMyyyyFormat = DateTimeFormat.forPattern("ddMMyyyy");
    public static final DateTimeFormatter monthYearFormat = DateTimeFormat.forPattern("MMM YYYY");
    /**
     * The full month name and the short month text in the formatters below follow the formatter's
     * locale.
     */
    public static final DateTimeFormatter dateMonthYearFormat = DateTimeFormat.forPattern("dd MMMM yyyy");
    public static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    public static final DateTimeFormatter dateMonthWeekdayFormat = DateTimeFormat.forPattern("dd MMMM, EEEE");
    public static final DateTimeFormatter dateMonthShortWeekdayFormat = DateTimeFormat.forPattern("dd MMM, EEE");
    /**
     * The same compact form as ddMMyyyyFormat with the 24-hour time and seconds appended, giving
     * fourteen digits in all.
     */
    public static final DateTimeFormatter dateTimeSecondsFormat = DateTimeFormat.forPattern("ddMMyyyyHHmmss");
    /**
     * Built with double-brace initialisation, which makes an anonymous SparseIntArray subclass.
     * Keys are body part ids 1 to 11 and values are string resource ids. Calling get on a missing
     * key returns 0, which is not a valid resource.
     */
    public static final SparseIntArray bodyPartNames = new SparseIntArray() {{
        put(1, R.string.uda);
        put(2, R.string.posladki);
        put(3, R.string.plecy);
        put(4, R.string.bicepsy);
        put(5, R.string.barki);
        put(6, R.string.klatka_piersiowa);
        put(7, R.string.triceps);
        put(8, R.string.abs);
        put(9, R.string.lydki);
        put(10, R.string.miesnie_czworoboczne);
        put(11, R.string.miesnie_przedramion);
    }};
    /**
     * Equipment ids start at 0, unlike the body part ids. Id 0 maps to the no-equipment label.
     */
    public static final SparseIntArray equipmentNames = new SparseIntArray() {{
        put(0, R.string.no_equipment);
        put(1, R.string.drazek);
        put(2, R.string.opcjonalnie_guma);
        put(3, R.string.lawka);
        put(4, R.string.hantle);
        put(5, R.string.lawka_pod_katem);
        put(6, R.string.opcjonalnie_pas_ledzwiowy);
        put(7, R.string.sztanga);
    }};
    // offsets of 0, 0.5, 1 and 1.5 hours
    public static final SparseArray<Long> reminderTimeOffsets = new SparseArray<Long>() {{
        // The loop stores offsets in milliseconds at positions 0 to 3. Position 0 gets 0 and each
        // next position adds 30 minutes, giving 1800000, 3600000 and 5400000.
        long timeOffset = 0;
        for (int i = 0; i < 4; i++) {
            put(i, timeOffset);
            timeOffset += 30 * DateUtils.MINUTE_IN_MILLIS;
        }
    }};
}
