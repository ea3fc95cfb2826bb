/*
 * Static helpers built around stored Day records. updateTrainingDays takes a plan from the
 * ExerciseRepository singleton. It has scheduleTrainingAlarms save Day rows through DayRepo, then
 * has assignDayDates reload every stored day and give each a date. setTrainingAlarms later reads
 * the same rows to arm one alarm per day, and readRawText supplies the JSON text the repository
 * parses. The rest are stand-alone UI and device helpers: unit conversion, labels, permission
 * dialogs, connectivity and screen checks, and lookups from an index of 1-4 to a drawable.
 */
package app.util;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import greendao.database.Day;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import db.repo.DayRepo;
import app.fragment.SettingsFragment;
import app.model.ExerciseRepository;
import workout.plan.ExerciseModel;
import workout.plan.TrainingDay;
import workout.plan.TrainingPlan;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.services.TrainingAlarmReceiver;

public class AppUtils {

    public static final String TAG = FitLog.buildTag("Utils");

    /**
     * Creates day entries for the plan and assigns dates to the stored days
     * @param context context
     * @param planId training plan id
     * @param swapDays true to start two days from today
     */
    public static void updateTrainingDays(Context context, int planId, boolean swapDays) {

        // The plan comes from the shared repository, which parses the bundled JSON on first use.
        // The id has to match a loaded plan, because its day count is read below.
        TrainingPlan plan = ExerciseRepository.getInstance(context).getPlan(planId);

        // save day entries for the plan's training days
        scheduleTrainingAlarms(context, plan);

        // This runs after the entries are saved, because assignDayDates dates whatever DayRepo
        // currently holds; the plan's day count picks the weekly spacing.
        assignDayDates(context, plan.getDays().size(), swapDays);
    }

    /**
     * Saves Day rows only; setTrainingAlarms arms the alarms later from the stored rows. A null
     * context or plan, or a plan without days, saves nothing.
     */
    public static void scheduleTrainingAlarms(Context context, TrainingPlan plan) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default training time saved in shared preferences, or 18:00 when none is saved;
        // every created day carries this time string.
        String trainingTime = prefs.getString(AppConstants.defaultTrainingTime, "18:00");

        if (plan!=null) {
            ArrayList<TrainingDay> days = plan.getDays();
            if (days!=null && !days.isEmpty()) {
                // The plan's days are written six times over, so a three-day plan yields 18 rows.
                // Each row is created with the current time and 0, and assignDayDates replaces the
                // dates afterwards.
                for (int i=0; i<6; i++) {
                    for (TrainingDay day : days) {
                        Day d = DbModelMapper.createDay(day, DateTime.now(), 0, trainingTime);
                        DayRepo.saveDay(context, d);
                    }
                }
            }
        }


    }

    /**
     * Scales by display density and adds 0.5 before the int cast, which rounds to the nearest
     * value: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, cast to 26.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a comma-separated list of the body parts a day trains, each name once, in order of
     * first appearance across its exercises. A null day, or one without exercises, gives an empty
     * string.
     */
    public static String getTargetNames(Context context, TrainingDay day) {

        // StringBuilder object for building tags string
        StringBuilder tags = new StringBuilder();

        if (day!=null) {

            ArrayList<ExerciseModel> list = day.getExercises();

            ArrayList<Integer> ids = new ArrayList<>();

            if (list != null && !list.isEmpty()) {
                for (ExerciseModel exercise : list) {
                    ArrayList<Integer> bodyPartIds = exercise.bodyPartIds;
                    if (bodyPartIds != null && !bodyPartIds.isEmpty()) {
                        for (Integer id : exercise.bodyPartIds) {
                            // ids removes repeats across exercises. Each new id adds a space, its
                            // name and a comma, so ids 2 then 5 with names A and B give " A, B,",
                            // which the cleanup after the loop turns into "A, B".
                            if (!ids.contains(id)) {
                                ids.add(id);
                                tags.append(" ")
                                        .append(ExerciseRepository.getInstance(context).getBodyPartName(id))
                                        .append(",");
                            }
                        }
                    }
                }
            }

            // remove comma from the end of string
            tags = new StringBuilder(tags.toString().replaceAll(",$", "").trim());

        }

        return tags.toString();
    }
    /**
     * Returns the body-part text of the given plan day from the repository, or an empty string
     * when the plan id or day number matches nothing.
     */
    public static String getSectionDescription(Context context, int planId, int dayNumber) {
        ExerciseRepository repo = ExerciseRepository.getInstance(context);

        TrainingDay section = repo.getSection(planId, dayNumber);

        if (section != null) {
            return section.getBodyParts();
        } else {
            return "";
        }
    }

    /**
     * Singular or plural label for days
     * @param count days number
     * @return requested label in proper case
     */
    public static String getDaysLabel(Context context, int count) {

        // The label is chosen from the decimal text of count: 1, 21 and 101 end in 1 and give
        // R.string.day, while 2, 5 or 12 give R.string.days.
        Context app = context.getApplicationContext();

        // is last day digit equals to 1?
        if ( String.valueOf(count).endsWith("1")) {
            return app.getString(R.string.day);
        }
         return app.getString(R.string.days);

    }

    /**
     * Returns weekend days of week
     * @return array of integers of weekday digit (1-7)
     */
    public static int[] getWeekendDays() {

        return new int[]{7,6};

    }

    /**
     * Returns true only when the UiModeManager reports the television mode type; every other mode
     * type returns false. Both outcomes are logged at debug level.
     */
    public static boolean isTvDevice(AppCompatActivity activity) {

        int uiMode = ((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .getCurrentModeType();
        switch (uiMode) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                FitLog.debug(TAG, "Running on a TV Device");
                return true;
            default:
                FitLog.debug(TAG, "Running on a non-TV Device");
                break;
        }

        return false;
    }

    /**
     * Needs a ConnectivityManager, an active network, and that network being both available and
     * connected; if any of these is missing, the result stays false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                if (activeNetwork.isConnected()) {
                    networkAvailable = true;
                }
            }
        }
        return networkAvailable;
    }

    /**
     * Large screens and up (tablets).
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout. The size constants rise from small to
        // extra large, so both large and extra-large screens pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The in-app list of the maker's fit apps is written for Polish users; others get the store's
     * search for the maker.
     */
    public static boolean isAssistantAvailable() {
        return isPolishLocale();
    }

    public static boolean isPolishLocale() {
        // Compares only the language code of the default locale, so pl_PL and any other Polish
        // region match.
        return (Locale.getDefault().getLanguage().trim().equals("pl"));
    }

    /**
     * Each line read gets a trailing newline, so line endings come out as a single newline and
     * non-empty input ends with one. Returns null if reading fails partway.
     */
    public static String readRawText(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        InputStreamReader inputreader = null;

        try {
            // If the UTF-8 lookup fails, the error is logged and the reader falls back to the
            // platform default charset.
            inputreader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            FitLog.error(TAG, "readTextFile UnsupportedEncodingException", e);
            inputreader = new InputStreamReader(inputStream);
        }
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing the buffered reader also closes the wrapped reader and the resource
                // stream; a failure on close is ignored.
                buffreader.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    /**
     * Assign dates to <b>Day</b> items in model
     * @param context context
     * @param daysNumber number of days in training plan
     * @return list of training days
     */
    public static List<Day> assignDayDates(Context context, int daysNumber, boolean swap) {

        // Every stored day is loaded and dated in load order, not only one plan's days, so the
        // result depends on everything DayRepo holds.
        List<Day> items = DayRepo.loadDays(context);

        // construct start date - today by default
        DateTime startDate = swap?DateTime.now().withTimeAtStartOfDay().plusDays(2):DateTime.now().withTimeAtStartOfDay();


        // Four-day plans get their own spacing; any other day count, such as 2, 3 or 5, uses the
        // three-per-week spacing in the default branch.
        switch (daysNumber) {
            case 4:
                // assign training dates for a four-day plan
                for (int i=0, j=2; i<items.size(); i++) {
                    Day item = items.get(i);
                    // The first item takes the start date itself: today at midnight, or two days
                    // later when swap is true.
                    if (i==0) {
                        item.setDate(startDate.toDate());
                    } else {
                        // j cycles through 2, 3, 4 and 5, adding 1, 2, 1 and 3 days, which repeats
                        // every seven days. From a Monday start the dates are Monday, Tuesday,
                        // Thursday, Friday, then Monday and Tuesday of the next week.
                        switch (j) {
                            case 1:
                            case 2:
                            case 4:startDate = startDate.plusDays(1);break;
                            case 3:startDate = startDate.plusDays(2);break;
                            case 5:startDate = startDate.plusDays(3);break;
                        }
                        item.setDate(startDate.withTimeAtStartOfDay().toDate());

                        // next day
                        j++;
                        if (j == 6) {
                            j = 2;
                        }
                    }

                    DayRepo.saveDay(context, item);

                }
                break;

            default:

                startDate = swap?DateTime.now().withTimeAtStartOfDay().plusDays(2):DateTime.now().withTimeAtStartOfDay();

                for (int i=0, j=2; i<items.size(); i++) {
                    Day item = items.get(i);
                    if (i==0) {
                        item.setDate(startDate.toDate());
                    } else {
                        // Here j cycles through 2, 3 and 4, adding 2, 2 and 3 days, again seven in
                        // all. From a Monday start the dates are Monday, Wednesday, Friday,
                        // Monday, Wednesday.
                        switch (j) {
                            case 2:
                            case 3:startDate = startDate.plusDays(2);break;
                            case 4:startDate = startDate.plusDays(3);break;
                        }
                        item.setDate(startDate.withTimeAtStartOfDay().toDate());
                        // next day
                        j++;
                        if (j == 5) {
                            j = 2;
                        }
                    }

                    DayRepo.saveDay(context, item);
                }
                break;

        }

        return items;
    }

    /**
     * Title, message and button labels are resource ids. Passing -1 as negative leaves out the
     * negative button; otherwise that button just cancels the dialog. Only the positive button
     * runs the caller's listener.
     */
    public static void showPermissionDialog(AppCompatActivity activity, int title, int message, int positive, int negative,
                                            DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert_LightTheme);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(activity.getString(positive), positiveListener);
        if (negative!=-1) {
            dialog.setNegativeButton(activity.getString(negative), (d, which) -> d.cancel());
        }
        dialog.create().show();

    }

    public static void showStoragePermissionDialog(AppCompatActivity activity, boolean showSettings) {
        // The positive label is the settings string when showSettings is true and the retry string
        // otherwise; R.string.i_am_sure_caps labels the cancelling button.
        showPermissionDialog(activity, R.string.permission_denied, R.string.playlist_rationale, (showSettings?R.string.settings_caps:R.string.retry_caps),
                R.string.i_am_sure_caps, (dialog, which) -> {
                    dialog.dismiss();

                    // Settings opens the system app-details screen for a fixed package name. Retry
                    // asks for storage read permission again with request code 11, which reaches
                    // the activity's permission-result callback.
                    if (showSettings) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "pl.zenteno.android.fitman", null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                    }
                    dialog.dismiss();
                });

    }

    /**
     * Shows the same dialog as the activity variant, but the settings screen and the permission
     * request go through the fragment, so the result with code 11 reaches the fragment's callback.
     */
    public static void showFragmentStoragePermissionDialog(SettingsFragment fragment, boolean showSettings) {
        showPermissionDialog((AppCompatActivity)fragment.getActivity(), R.string.permission_denied, R.string.playlist_rationale, (showSettings?R.string.settings_caps:R.string.retry_caps),
                R.string.i_am_sure_caps, (dialog, which) -> {
                    dialog.dismiss();

                    if (showSettings) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "pl.zenteno.android.fitman", null);
                        intent.setData(uri);
                        fragment.startActivity(intent);
                    } else {
                        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                    }
                    dialog.dismiss();
                });

    }

    /**
     * Cancels the alarm of every stored day, then, when enabled is true, re-arms those whose
     * training time is still ahead. The alarm fires reminderPeriodMillis early, e.g. an 18:00 training with
     * 1,800,000 ms rings at 17:30.
     */
    public static void setTrainingAlarms(Context context, boolean enabled, long reminderPeriodMillis) {
        List<Day> days = DayRepo.loadDays(context);

        if (days==null || days.isEmpty() || context==null) {
            return;
        }

        AlarmManager  alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (Day day: days) {
            Intent intent = new Intent(context, TrainingAlarmReceiver.class);
            intent.putExtra(AppConstants.extraDayId, day.getId());
            intent.putExtra(AppConstants.extraReminderPeriodMillis, reminderPeriodMillis);
            // The request code is the day's id, so each day has its own PendingIntent. An equal
            // intent with that code matches the one used earlier, so cancel removes that day's old
            // alarm and FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, day.getId().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            if (enabled) {
                MutableDateTime dt = new MutableDateTime(day.getDate());

                // Only the hour and minute are taken from the day's time string, parsed with the
                // shared format, and copied onto the day's date. For example, a date of the 14th
                // and "18:00" give 18:00 on the 14th.
                DateTime alarmTime = AppConstants.timeFormat.parseDateTime(day.getTime());
                dt.setHourOfDay(alarmTime.getHourOfDay());
                dt.setMinuteOfHour(alarmTime.getMinuteOfHour());

                // Training times already past are skipped, so nothing is re-armed for those days.
                if (dt.isAfterNow()) {

                    // From KitKat on, set may deliver late because the system batches alarms, so
                    // setExact keeps the reminder on time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, dt.getMillis()-reminderPeriodMillis, pendingIntent);
                    } else alarmManager.set(AlarmManager.RTC_WAKEUP, dt.getMillis()-reminderPeriodMillis, pendingIntent);
                }
            }


        }
    }

    /**
     * Shows or hides a loading overlay. Hiding also stops the swipe-to-refresh spinner when one is
     * given; with a null frame layout the call does nothing, not even to the spinner.
     */
    public static void setLoadingVisible(FrameLayout frameLayout, SwipeRefreshLayout swipeRefreshLayout, boolean visible) {

        if (frameLayout != null) {
            if (visible) {
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                if (swipeRefreshLayout!=null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps 1-4 to the matching completed-day calendar drawable; any other value, such as 0 or 5,
     * gives the white background.
     */
    public static int getCalendarOkIcon(int i) {
        int iconId;

        switch (i) {
            case 1:
                iconId = R.drawable.calendar_ok_one;
                break;
            case 2:
                iconId = R.drawable.calendar_ok_two;
                break;
            case 3:
                iconId = R.drawable.calendar_ok_three;
                break;
            case 4:
                iconId = R.drawable.calendar_ok_four;
                break;
            default:
                iconId =  R.drawable.white_bg;
                break;
        }

        return iconId;
    }

    /**
     * Uses the same 1-4 mapping as getCalendarOkIcon but to the missed-day drawables, with the
     * white background for any other value.
     */
    public static int getCalendarMissedIcon(int i, boolean inCurrentWeek) {
        int iconId;

        switch (i) {
            case 1:
                iconId = R.drawable.calendar_missed_one;
                break;
            case 2:
                iconId = R.drawable.calendar_missed_two;
                break;
            case 3:
                iconId = R.drawable.calendar_missed_three;
                break;
            case 4:
                iconId = R.drawable.calendar_missed_four;
                break;
            default:
                iconId =  R.drawable.white_bg;
                break;
        }

        return iconId;
    }

    /**
     * default shares the case 1 return, so any position other than 2, 3 or 4, such as 0 or 7, gets
     * the first day's icon.
     */
    public static int getTrainingDayIcon(int position) {
        switch (position) {
            default:
            case 1:return R.drawable.trening_dzien_01_36dp;
            case 2:return R.drawable.trening_dzien_02_36dp;
            case 3:return R.drawable.trening_dzien_03_36dp;
            case 4:return R.drawable.trening_dzien_04_36dp;
        }

    }
    public static int getCircleCellBackground(int i, boolean inCurrentWeek) {
        // inCurrentWeek selects the filled "_bg" drawable, otherwise the "_stroke" one. Values outside 1-4
        // give the white background.
        switch(i) {
            case 1:
                return inCurrentWeek?R.drawable.circle_cell_bg_first:R.drawable.circle_cell_stroke_first;
            case 2:
                return inCurrentWeek?R.drawable.circle_cell_bg_second:R.drawable.circle_cell_stroke_second;
            case 3:
                return inCurrentWeek?R.drawable.circle_cell_bg_third:R.drawable.circle_cell_stroke_third;
            case 4:
                return inCurrentWeek?R.drawable.circle_cell_bg_fourth:R.drawable.circle_cell_stroke_fourth;
                default:return R.drawable.white_bg;
        }

    }
}
