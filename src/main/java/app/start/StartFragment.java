/*
 * Shows the user's next training day and lets them start it. A background load finds the closest
 * incomplete day of the current plan, and moves to the next plan once the last day has passed or
 * no day is left. Plan and reminder settings come from the default shared preferences in
 * onCreateView, which runs before any load. The load writes closestTrainingDay and
 * closestTrainingDate; the countdown label writes daysUntilTraining; the start button and progress
 * icon read all three. The load, plan change, view setup, start click and activity result lock on
 * the fragment, and after a training screen returns the day is looked up again and the views are
 * rebuilt in onResume.
 */
package app.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.viewpagerindicator.CirclePageIndicator;

import greendao.database.Day;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import app.adapter.WorkoutPagerAdapter;
import app.analytics.tracker.AnalyticsTracker;
import app.inject.component.InjectorComponent;
import app.inject.provider.ViewBinder;
import app.inject.provider.ViewHandle;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.KgStatsRepo;
import app.model.TrainingProgress;
import app.core.main.base.workout.event.OpenCalendarEvent;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import pl.zenteno.android.fitman.MainActivity;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.TrainingPlayerActivity;
import pl.zenteno.android.fitman.analytics.TrackingEvent;
import pl.zenteno.android.fitman.root.App;

/**
 * Implements ViewHandle so that onCreateView can hand this fragment to the injected presenter.
 */
public class StartFragment extends Fragment implements ViewHandle {

    private static final String TAG = FitLog.buildTag("StartFragment");
    private TextView whenText;
    private TextView whatText;
    private ImageView dayNumberImage;
    private ViewPager exercisesPager;
    private CirclePageIndicator pageIndicator;
    @Inject
    public ViewBinder presenter;
    private FloatingActionButton startButton;
    /**
     * Plan index read from preferences; advancePlan raises it by one and caps it at 2.
     */
    private int planIndex;
    private DateTime selectedDate;
    private Day closestTrainingDay;
    /**
     * Set only by isLastDayPassed, to midnight of the last day in trainingDays, and passed as the
     * date to every findNextIncompleteDay call.
     */
    private DateTime closestTrainingDate;
    private List<Day> trainingDays;
    /**
     * Written only by getTrainingCountdownText, so the countdown label must be built before the
     * start button or progress icon reads it.
     */
    private int daysUntilTraining = -1;
    /**
     * Set by onActivityResult and cleared by onResume once the views are rebuilt.
     */
    private boolean needsRefresh = false;
    private long reminderPeriodMillis;
    private SharedPreferences preferences;
    private boolean notificationsEnabled;
    /**
     * Last selected pager page; onCreateView sets it to -123, so the first selection of any page
     * counts as a move.
     */
    private int previousPage;
    private View rootView;

    private void  openCalendarMenu(View view) {
        // Menu item 2 is passed to the activity as if it were tapped; this cast and the others in
        // this class need the host to be MainActivity.
        MenuItem menuItem = ((MainActivity) getActivity()).getNavigationView().getMenu().getItem(2);
        ((MainActivity) getActivity()).onNavigationItemSelected(menuItem);
    }

    /**
     * Training can start only on the day itself, with a day to train. daysUntilTraining starts at
     * -1, so before the first load, or on any other day, the too-soon dialog is shown.
     */
    private synchronized void onStartButtonClicked(View view) {
        if (daysUntilTraining == 0 && closestTrainingDay != null) {
            if (trainingDays == null || trainingDays.isEmpty()) {
                AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.TRAINING_START);
                launchTrainingPlayer();
            } else {
                final Day firstTrainingDay = trainingDays.get(0);
                // Only the plan's first day skips the TRAINING_START event; the days are compared
                // by reference.
                if (closestTrainingDay != firstTrainingDay) {
                    AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.TRAINING_START);
                    launchTrainingPlayer();
                } else {
                    startTraining();
                }
            }
        } else {
            // Confirming posts OpenCalendarEvent on the default EventBus rather than navigating
            // from here.
            AppUtils.showPermissionDialog((AppCompatActivity) getActivity(), R.string.attention,
                    R.string.too_soon_for_training, R.string.check_calendar_caps,
                    R.string.understand_caps, (dialog, which) -> EventBus.getDefault().post(new OpenCalendarEvent()));
        }
    }

    /**
     * Used by the intro dialog's open-calendar button, after a plan change.
     */
    private void dismissAndOpenCalendar(Dialog dialog, View view) {
        dialog.dismiss();
        ((MainActivity) getActivity()).navigateTo(R.id.menu_calendar, true);
    }

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    /**
     * With no closest day, the plan is advanced off the main thread, then the intro dialog for the
     * new plan is shown and the new plan's closest day is filled in. Otherwise the labels, pager
     * and indicator are filled in for that day.
     */
    private synchronized void configureClosestTraining() {
        if (closestTrainingDay != null) {
            FitLog.debug(TAG, "configureClosestTrainingView closestTrainingDay != null");
            // Building this label also sets daysUntilTraining, which updateProgressIcon reads at
            // the end of this branch, so this step must come first.
            whenText.setText(getTrainingCountdownText());
            whatText.setText(AppUtils
                    .getSectionDescription(getContext(), planIndex, closestTrainingDay.getTrainingDayNumber().intValue()));
            dayNumberImage.setImageResource(AppUtils
                    .getTrainingDayIcon(closestTrainingDay.getTrainingDayNumber()));
            final ImageView calendarIcon = rootView.findViewById(R.id.iv_calendar);
            calendarIcon.setOnClickListener(view -> openCalendarMenu(view));
            exercisesPager.setAdapter(
                    new WorkoutPagerAdapter(getChildFragmentManager(), getContext(), planIndex,
                            closestTrainingDay.getTrainingDayNumber()));
            exercisesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Moves in either direction are tracked the same way; selecting the page
                    // already held in previousPage tracks nothing. Example: with previousPage at
                    // -123, selecting page 0 counts as a move and stores 0.
                    if (previousPage < position) {
                        AnalyticsTracker.trackPartialPageView(getContext());
                    } else if (previousPage > position) {
                        AnalyticsTracker.trackPartialPageView(getContext());
                    }
                    previousPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // CirclePageIndicator needs the pager to have an adapter already, so this must follow
            // setAdapter.
            pageIndicator.setViewPager(exercisesPager);
            updateProgressIcon();
        } else {
            FitLog.debug(TAG, "configureClosestTrainingView closestTrainingDay == null");
            // advancePlan is synchronized, so this background run waits for any LoadTask holding
            // the fragment's lock.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    advancePlan();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Skips the dialog and views if the fragment was removed while the plan
                    // changed.
                    if (isAdded()) {
                        showIntroDialog();
                        // Recurses only when the new plan produced a day, so a plan with no day
                        // cannot start another advance from here.
                        if (closestTrainingDay != null) configureClosestTraining();
                    }
                }
            }.execute();
        }
    }

    private int countDaysUntilTraining() {
        int days = 0;
        if (closestTrainingDay != null) {
            final DateTime today = DateTime.now().withTimeAtStartOfDay();
            // Whole days from today's midnight to the day's date: a day dated three days ahead at
            // midnight gives 3, a past date gives a negative count, and no day gives 0.
            days = Days.daysBetween(today, new DateTime(closestTrainingDay.getDate())).getDays();
        }
        return days;
    }

    @NonNull
    private String getTrainingCountdownText() {
        try {
            daysUntilTraining = countDaysUntilTraining();
            if (daysUntilTraining == 0) {
                return getString(R.string.training_is_today);
            }

            // For 3 days this is the training_in_days text, then 3, then the day label AppUtils
            // picks for 3.
            return getString(R.string.training_in_days)
                    + " " + daysUntilTraining + " " + AppUtils.getDaysLabel(getActivity(), daysUntilTraining);
        } catch (Exception e) {
            // Any failure, such as getString on a detached fragment, yields an empty label;
            // daysUntilTraining keeps its last value if the count itself failed.
            return "";
        }
    }

    private void bindViews() {
        startButton = rootView.findViewById(R.id.fab_start_training);
        whenText = rootView.findViewById(R.id.tv_when_training);
        whatText = rootView.findViewById(R.id.tv_what_training);
        dayNumberImage = rootView.findViewById(R.id.iv_training_day_number);
        exercisesPager = rootView.findViewById(R.id.vp_exercises);
        pageIndicator = rootView.findViewById(R.id.page_indicator);
    }

    private void loadPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        final String startDate = this.preferences.getString(AppConstants.startDate, null);
        if (startDate != null) {
            // The saved start date is ddMMyyyy text, turned into midnight of that day; without
            // one, the current moment is used, time included.
            selectedDate = LocalDate.parse(startDate, AppConstants.ddMMyyyyFormat).toDateTimeAtStartOfDay();
        } else {
            selectedDate = DateTime.now();
        }
        planIndex = preferences.getInt(AppConstants.selectedTrainingPlanId, 0);
        notificationsEnabled = preferences.getBoolean(AppConstants.areRemindersOn,
                true);
        int selectedReminderTimePosition = preferences.getInt(AppConstants.selectedReminderTimePosition, 0);

        // The saved position indexes AppConstants.reminderTimeOffsets; position 0 is used when
        // none is saved.
        reminderPeriodMillis = AppConstants.reminderTimeOffsets.get(selectedReminderTimePosition);
    }

    private boolean isLastDayPassed() {
        if (trainingDays != null && !trainingDays.isEmpty()) {
            Day lastTrainingDay = trainingDays.get(trainingDays.size() - 1);
            if (lastTrainingDay != null) {
                // Sets closestTrainingDate as a side effect even when the result is false;
                // advancePlan calls this only for that effect.
                closestTrainingDate = new DateTime(lastTrainingDay.getDate()).withTimeAtStartOfDay();

                // True only when today is strictly after the last day: with the last day yesterday
                // this gives true, with it today it gives false.
                if (!DateTime.now().withTimeAtStartOfDay().isBefore(closestTrainingDate) &&
                        !DateTime.now().withTimeAtStartOfDay().isEqual(closestTrainingDate)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // A missing or empty list, or a null last entry, leaves closestTrainingDate unchanged.
        return false;
    }

    private void showIntroDialog() {
        try {
            final Dialog introDialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
            // The title feature must be requested before setContentView adds the content.
            introDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            introDialog.setCanceledOnTouchOutside(false);
            introDialog.setContentView(R.layout.dialog_intro);
            TextView understand = introDialog.findViewById(R.id.tv_understand);
            final TextView openCalendar = introDialog.findViewById(R.id.tv_open_calendar);
            final TextView content = introDialog.findViewById(R.id.tv_content);
            // Runs after advancePlan, so the level name is that of the new planIndex.
            final String trainingLevelName = ((MainActivity) getActivity()).getPlanLevelName(planIndex);
            content.setText(
                    getString(R.string.intro_selected_training_start)
                            + " " + trainingLevelName + " " + getString(
                            R.string.intro_selected_training_end));
            understand.setOnClickListener(v -> introDialog.dismiss());
            openCalendar.setOnClickListener(v -> dismissAndOpenCalendar(introDialog, v));
            introDialog.show();
        } catch (Exception e) {

        }
    }

    private void startTraining() {
        launchTrainingPlayer();
    }

    private void launchTrainingPlayer() {
        final Intent activeTrainingIntent = new Intent(getActivity(), TrainingPlayerActivity.class);
        // Both callers reach this only with closestTrainingDay set.
        activeTrainingIntent.putExtra(AppConstants.extraTrainingDayNumber, closestTrainingDay.getTrainingDayNumber());
        activeTrainingIntent.putExtra(AppConstants.extraPlanId, planIndex);
        activeTrainingIntent.putExtra(AppConstants.extraThisTrainingDayId, closestTrainingDay.getId());
        // The result comes back to onActivityResult, which ignores the request and result codes.
        startActivityForResult(activeTrainingIntent, 100);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FitLog.debug(TAG, "onActivityCreated");
        // Without a context no load runs and the views stay unfilled.
        if (getContext() != null) {
            new LoadTask().execute();
        } else {
            FitLog.error(TAG, "onActivityCreated context == null");
        }
    }

    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        FitLog.debug(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the player calls this before onResume, so the day is looked up here and
        // the views are rebuilt there through needsRefresh.
        closestTrainingDay = DayRepo.findNextIncompleteDay(getContext(), closestTrainingDate);
        if (closestTrainingDay == null) {
            // The plan change runs here on the calling thread, not in a background task.
            advancePlan();
        }
        needsRefresh = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FitLog.debug(TAG, "onConfigurationChanged");
        if (getContext() != null) {
            // Repeats the full load, as after creation.
            new LoadTask().execute();
        } else {
            FitLog.error(TAG, "onActivityCreated context == null");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills presenter, which onCreateView hands this fragment to.
        InjectorComponent
                .builder()
                .appComponent(App.getApp(getActivity()).getComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FitLog.debug(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.frag_start, container, false);
        // Must precede the LoadTask started in onActivityCreated, since advancePlan writes through
        // the preferences field and reads the reminder settings.
        loadPreferences();
        bindViews();
        presenter.accept(this);
        startButton.setOnClickListener(view -> onStartButtonClicked(view));
        // When MainActivity.isForeground is set, this creation is not tracked and the flag is
        // cleared, so the next creation is tracked.
        if (!MainActivity.isForeground) {
            AnalyticsTracker.trackPartialPageView(getContext());
        } else {
            MainActivity.isForeground = false;
        }
        previousPage = -123;
        return rootView;
    }

    @Override
    public void onResume() {
        FitLog.debug(TAG, "onResume");
        super.onResume();
        // isAdded guards the views; needsRefresh stays set if the fragment is not added.
        if (needsRefresh && isAdded()) {
            configureClosestTraining();
            needsRefresh = false;
        }
    }

    private void updateProgressIcon() {
        FitLog.debug(TAG, "checkIfProgressIsDone");
        // Saved progress matters only for a day due today; every other case resets the icon and
        // removes saved progress.
        if (closestTrainingDay != null && daysUntilTraining == 0 && getContext() != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            final String progressStr = sharedPreferences
                    .getString(AppConstants.prefTodaysTrainingProgress, null);

            if (progressStr != null) {
                FitLog.debug(TAG, "checkIfProgressIsDone progressStr != null");
                // Today's progress is stored as JSON and read with AppConstants.gson.
                final TrainingProgress trainingProgress = AppConstants.gson
                        .fromJson(progressStr, TrainingProgress.class);

                // Progress belongs to this day only if both its date and its day id match; then
                // the button shows the pause icon.
                if (closestTrainingDay.getDate() != null
                        && new DateTime(closestTrainingDay.getDate()).isEqual(trainingProgress.getDate()) &&
                        closestTrainingDay.getId().equals(trainingProgress.getDayId())) {
                    startButton.setImageResource(R.drawable.ic_pause_24dp);
                    FitLog.debug(TAG, "checkIfProgressIsDone closestTrainingDay.getDate()).isEqual");
                } else {
                    FitLog.debug(TAG, "checkIfProgressIsDone else !closestTrainingDay.getDate()).isEqual");
                    startButton.setImageResource(R.drawable.trening_white_24dp);
                    // Stale progress is removed and the weight stats for its day id in the current
                    // plan are deleted.
                    sharedPreferences.edit().putString(AppConstants.prefTodaysTrainingProgress, null).apply();
                    new KgStatsRepo(AppDatabase.getInstance(FacebookSdk.getApplicationContext()))
                            .deleteStatsForDay(planIndex, trainingProgress.getDayId());
                }
            } else {
                FitLog.debug(TAG, "checkIfProgressIsDone else progressStr == null");
                startButton.setImageResource(R.drawable.trening_white_24dp);
            }
        } else {
            FitLog.debug(TAG, "checkIfProgressIsDone else closestTrainingDay == null");
            startButton.setImageResource(R.drawable.trening_white_24dp);
            preferences.edit().putString(AppConstants.prefTodaysTrainingProgress, null).apply();
        }
    }

    /**
     * Moves to the next plan and rebuilds its schedule, capping the plan index at 2. Reminders are
     * switched off before the stats and days are deleted, and back on only after the new days and
     * the closest day are loaded. Each reminder call uses the same reminderPeriodMillis. The application
     * context is used, since the fragment may be detached while a load runs this.
     */
    private synchronized void advancePlan() {
        final Context context = App.getInstance();
        // Plan 0 becomes 1 and 1 becomes 2; from 2 it goes to 3 and is set back to 2, so the last
        // plan is rebuilt starting today.
        planIndex++;
        if (planIndex > 2) {
            planIndex = 2;
        }

        if (notificationsEnabled) {
            AppUtils.setTrainingAlarms(context, false, reminderPeriodMillis);
        }

        // Old stats and days are cleared before the days for the new planIndex are generated.
        new KgStatsRepo(AppDatabase.getInstance(context)).deleteAllStats();
        DayRepo.deleteAllDays(context);
        AppUtils.updateTrainingDays(context, planIndex, true);

        selectedDate = DateTime.now().withTimeAtStartOfDay();
        // Saves the new plan, resets lastNotificationDayId to -2 and makes today the saved start
        // date.
        preferences.edit()
                .putInt(AppConstants.selectedTrainingPlanId, planIndex)
                .putLong(AppConstants.lastNotificationDayId, -2)
                .putString(AppConstants.startDate, selectedDate.toString(AppConstants.ddMMyyyyFormat))
                .apply();
        trainingDays = DayRepo.loadDays(context);
        // Called only to set closestTrainingDate from the new days; the result is not used.
        isLastDayPassed();

        closestTrainingDay = DayRepo.findNextIncompleteDay(context, closestTrainingDate);
        if (notificationsEnabled) {
            AppUtils.setTrainingAlarms(context, notificationsEnabled, reminderPeriodMillis);
        }
    }

    /**
     * Loads the days and may advance the plan off the main thread, holding the fragment's lock so
     * that the main thread reads the days only before or after it. The views are touched only in
     * onPostExecute, and only while the fragment is still added.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            synchronized (StartFragment.this) {
                // The application context is used here as well, since the fragment may be detached
                // while this runs.
                trainingDays = DayRepo.loadDays(App.getInstance());
                // Once the last day has passed, the next plan is set up before the lookup.
                if (isLastDayPassed()) {
                    advancePlan();
                }
                try {
                    closestTrainingDay = DayRepo.findNextIncompleteDay(App.getInstance(),
                            closestTrainingDate);
                    // If no incomplete day is found from closestTrainingDate, the plan advances
                    // once more.
                    if (closestTrainingDay == null) {
                        advancePlan();
                    }
                } catch (Exception e) {
                    // Lookup or advance errors are printed and the views are still configured,
                    // which starts another advance if no day was found.
                    e.printStackTrace();
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Views are touched only while the fragment is still added.
            if (isAdded()) {
                configureClosestTraining();
            }
        }
    }

}
