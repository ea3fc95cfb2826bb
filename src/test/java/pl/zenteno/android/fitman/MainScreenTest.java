package pl.zenteno.android.fitman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.MutableDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.main.base.workout.event.OpenCalendarEvent;
import app.fragment.CalendarFragment;
import app.fragment.ExercisesFragment;
import app.fragment.ExercisePagerFragment;
import app.model.TrainingProgress;
import app.util.AppConstants;
import app.util.AppUtils;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.NativeAdRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.activities.FitAssistantActivity;
import pl.zenteno.android.fitman.activities.RectangleAdActivity;
import pl.zenteno.android.fitman.activities.StartActivity;
import pl.zenteno.android.fitman.activities.TrainingPlayerActivity;
import pl.zenteno.android.fitman.activities.WorkoutTest;
import pl.zenteno.android.fitman.services.ExerciseDbPopulatingService;
import pl.zenteno.android.fitman.services.TrainingAlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    /** A fresh database with the exercise table filled, as the population service leaves it. */
    public static void populateExercises(Application app) {
        // The static instance would otherwise still hold a database opened for an earlier test, so
        // it is cleared before the population service opens one for this application.
        AppDatabase.instance = null;
        Intent work = new Intent(app, ExerciseDbPopulatingService.class);
        // The service's work runs directly on this thread, so the exercise table is full before
        // setUp returns.
        Robolectric.buildService(ExerciseDbPopulatingService.class, work).create().get().onHandleWork(work);
    }

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        populateExercises(app);
    }

    /** Main screens started by a test; they leave the app's one event bus at the end, as when closed. */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity startMain() {
        // setup() takes the screen through create, start and resume. Keeping the controller lets
        // tearDown walk it back down.
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        return started.get(started.size() - 1).get();
    }

    /** Waits for the loads queued on AsyncTask's serial executor, then runs what they post back. */
    private static void finishLoads() {
        // A task queued on the serial executor runs only after every task queued before it. Its
        // countdown therefore marks the earlier loads as finished.
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        try {
            // Gives up after ten seconds with a failed assertion rather than hanging the test.
            assertTrue(queued.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // An interrupt turns into a test failure, so a half-finished load is never treated as
            // done.
            throw new AssertionError(e);
        }
        // The finished loads post their results to the main looper, which runs them here.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Each screen goes through pause and stop before destroy, the order the lifecycle
        // requires.
        for (ActivityController<MainActivity> main : started) main.pause().stop().destroy();
    }

    private void storePlan(int level, DateTime start) {
        // The 18:00 default training time is what the reminder test counts back from. The start
        // date uses the same ddMMyyyy format the app stores.
        prefs.edit().putInt(AppConstants.selectedTrainingPlanId, level)
                .putString(AppConstants.startDate, start.toString(AppConstants.ddMMyyyyFormat))
                .putString(AppConstants.defaultTrainingTime, "18:00").apply();
        // Builds the plan's days for this level in the database.
        AppUtils.updateTrainingDays(app, level, false);
    }

    /**
     * Moves every stored day by the same count, so the gaps between days stay as they are. A
     * negative count moves them into the past.
     */
    private void shiftDays(int daysAhead) {
        for (Day day : DayRepo.loadDays(app)) {
            day.setDate(new DateTime(day.getDate()).plusDays(daysAhead).toDate());
            DayRepo.saveDay(app, day);
        }
    }

    /** Moves the stored days together so that the first falls the given number of days from today. */
    private Day moveFirstDayTo(int daysFromToday) {
        // The earliest day by date is the one measured.
        Day first = DayRepo.loadDaysSorted(app).get(0);
        // Both dates are taken at the start of their day so that the hour of day plays no part. If
        // the first day is 3 days ahead and -1 is wanted, every day moves by -1 - 3 = -4.
        shiftDays(daysFromToday - Days.daysBetween(DateTime.now().withTimeAtStartOfDay(),
                new DateTime(first.getDate()).withTimeAtStartOfDay()).getDays());
        // Returns the object loaded before the move: its id stays valid, but its date is the old
        // one.
        return first;
    }

    @Test
    public void onboardingAsksConsentLevelAndTimeThenOpensTheMainScreen() {
        ActivityController<StartActivity> onboarding = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = onboarding.get();
        // The start screen first asks for a result under request code 9999, and the test answers
        // it as the consent screen would.
        assertEquals(9999, shadowOf(start).getNextStartedActivityForResult().requestCode);
        start.onActivityResult(9999, Activity.RESULT_OK, null);

        View next = start.findViewById(R.id.tv_next);
        // With no level chosen, Next only shows a toast and the screen stays.
        next.performClick();
        assertEquals(app.getString(R.string.choose_before_training_status), ShadowToast.getTextOfLatestToast());

        ((RadioGroup) start.findViewById(R.id.radio_group)).check(R.id.rb_one_month_training);
        next.performClick();
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_default_training_time).getVisibility());
        // The time picker, open while the phone turns, still sets the time on the new screen.
        start.findViewById(R.id.ll_default_training_time).performClick();
        // Runs the looper so the picker's dialog fragment is attached before the screen is
        // recreated.
        ShadowLooper.idleMainLooper();
        // The recreated screen asks for consent again under the same request code, so it is
        // answered again.
        start = onboarding.recreate().get();
        start.onActivityResult(9999, Activity.RESULT_OK, null);
        // The picker is found again by its tag in the new screen's fragment manager.
        TimePickerDialog picker = (TimePickerDialog) start.getSupportFragmentManager()
                .findFragmentByTag("pl.zenteno.android.fitman.DATE_PICKER_TAG");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(7, 30));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // The two trailing spaces are part of the text shown.
        assertEquals("07:30  ", ((TextView) start.findViewById(R.id.tv_pick_time)).getText().toString());
        ((RadioGroup) start.findViewById(R.id.radio_group)).check(R.id.rb_one_month_training);
        start.findViewById(R.id.tv_next).performClick();

        assertEquals(1, prefs.getInt(AppConstants.selectedTrainingPlanId, -1));
        assertEquals("07:30", prefs.getString(AppConstants.defaultTrainingTime, null));
        // The start date saved is today, in the stored format.
        assertEquals(DateTime.now().toString(AppConstants.ddMMyyyyFormat), prefs.getString(AppConstants.startDate, null));
        assertFalse(DayRepo.loadDaysSorted(app).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // A second start with the plan stored goes straight on once consent is answered.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        again.onActivityResult(9999, Activity.RESULT_OK, null);
        // No tv_next means the level and time screen was never shown.
        assertNull(again.findViewById(R.id.tv_next));
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainScreenShowsTheIntroOnceAndOpensTheCalendarOnTheEvent() {
        storePlan(1, DateTime.now());
        MainActivity main = startMain();
        // The intro dialog is posted to the main looper and shows only once the looper runs.
        ShadowLooper.idleMainLooper();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) intro.findViewById(R.id.tv_content)).getText().toString().contains(main.getPlanLevelName(1)));
        intro.findViewById(R.id.tv_understand).performClick();
        assertTrue(prefs.getBoolean(AppConstants.isIntroDialogShown, false));

        EventBus.getDefault().post(new OpenCalendarEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.menu_calendar, main.selectedMenuId);
        assertTrue(main.currentFragment instanceof CalendarFragment);
        // Leaving the calendar for another drawer page.
        main.navigateTo(R.id.menu_exercises, false);
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof ExercisesFragment);

        // Back shows a hint; a second back soon after leaves.
        main.onBackPressed();
        // The first back only shows the hint and keeps the screen open.
        assertEquals(app.getString(R.string.double_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Clears the dialog from the first screen, so a null below means the second screen opened
        // none.
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMissedDayGetsASubstituteAndTheDialogOpensTheCalendar() {
        // The intro counts as shown, so the only dialog is the one under test.
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        storePlan(1, DateTime.now());
        // With the first day yesterday and not done, the main screen should add exactly one
        // substitute day.
        moveFirstDayTo(-1);
        int planned = DayRepo.loadDays(app).size();

        MainActivity main = startMain();
        assertEquals(planned + 1, DayRepo.loadDays(app).size());
        Dialog missed = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.missed_days_added), ((TextView) missed.findViewById(R.id.tv_content)).getText().toString());
        missed.findViewById(R.id.tv_open_calendar).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(missed.isShowing());
        assertTrue(main.currentFragment instanceof CalendarFragment);
    }

    @Test
    public void aWeekWithoutTrainingRestartsThePlan() {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        // The start date and every day lie 14 days back, more than a week with no training.
        storePlan(0, DateTime.now().minusDays(14));
        shiftDays(-14);
        startMain();
        Dialog restarted = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.plan_restarted), ((TextView) restarted.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(DateTime.now().toString(AppConstants.ddMMyyyyFormat), prefs.getString(AppConstants.startDate, null));
        // After the restart, no day is left before today.
        for (Day day : DayRepo.loadDays(app)) assertFalse(new DateTime(day.getDate()).isBefore(DateTime.now().withTimeAtStartOfDay()));
    }

    @Test
    public void todaysTrainingStartsThePlayerOnTheDayAndPointsToTheCalendarBefore() {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        storePlan(1, DateTime.now());
        Day first = moveFirstDayTo(0);

        MainActivity main = startMain();
        // The training page's load has to finish before its views hold the day.
        finishLoads();
        View page = main.currentFragment.getView();
        assertEquals(app.getString(R.string.training_is_today), ((TextView) page.findViewById(R.id.tv_when_training)).getText().toString());
        // The day's exercises page by page, each with its description on a tap.
        ViewPager pager = page.findViewById(R.id.vp_exercises);
        // The first child fragment is taken as the pager's current exercise page.
        ExercisePagerFragment exercisePage = (ExercisePagerFragment) main.currentFragment.getChildFragmentManager().getFragments().get(0);
        assertEquals(exercisePage.exercises.size(), pager.getAdapter().getCount());
        exercisePage.descriptionContainer.performClick();
        assertEquals(exercisePage.exercises.get(0).description,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        page.findViewById(R.id.fab_start_training).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainingPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the id of the day moved to today.
        assertEquals((long) first.getId(), player.getLongExtra(AppConstants.extraThisTrainingDayId, -1));
        // Stopped after a series, the training keeps its place for the page opened again.
        WorkoutTest.startMusicService(app);
        TrainingPlayerActivity workout = Robolectric.buildActivity(TrainingPlayerActivity.class, player).setup().get();
        workout.findViewById(R.id.tv_series_done).performClick();
        // Answering the break's request with RESULT_OK stands for the break ending.
        workout.onActivityResult(TrainingPlayerActivity.REQUEST_BRAKE, Activity.RESULT_OK, null);
        workout.findViewById(R.id.tv_stop).performClick();
        main.navigateTo(R.id.menu_training, true);
        finishLoads();
        // With saved progress, the start button shows the pause icon.
        assertEquals(R.drawable.ic_pause_24dp, shadowOf(((ImageView) main.currentFragment.getView()
                .findViewById(R.id.fab_start_training)).getDrawable()).getCreatedFromResId());
        // One series was done before stopping, so the saved series is 1.
        assertEquals(1, AppConstants.gson.fromJson(prefs.getString(AppConstants.prefTodaysTrainingProgress, null),
                TrainingProgress.class).getCurrentSeries());

        // Two days later the page, opened again from the drawer, counts down and points to the calendar.
        shiftDays(2);
        // The days moved two forward, so today's training is now two days away.
        main.navigateTo(R.id.menu_training, true);
        finishLoads();
        page = main.currentFragment.getView();
        assertTrue(((TextView) page.findViewById(R.id.tv_when_training)).getText().toString()
                .startsWith(app.getString(R.string.training_in_days) + " 2 "));
        // Tapping start before the day opens a dialog whose positive button leads to the calendar.
        page.findViewById(R.id.fab_start_training).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof CalendarFragment);
    }

    @Test
    public void aPlanWithEveryDayDoneMovesToTheNextLevel() throws Exception {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        storePlan(0, DateTime.now());
        for (Day day : DayRepo.loadDays(app)) {
            // Status 1 marks a day as done.
            day.setStatus(1);
            DayRepo.saveDay(app, day);
        }
        startMain();
        // The move to the next level finishes off the main thread. The test polls up to 100 × 50
        // ms = 5 s, running the main looper between checks.
        for (int i = 0; i < 100 && prefs.getInt(AppConstants.selectedTrainingPlanId, 0) == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, prefs.getInt(AppConstants.selectedTrainingPlanId, 0));
        // The next level's days all start at status 0.
        for (Day day : DayRepo.loadDays(app)) assertEquals(0, (int) day.getStatus());
    }
    @Test
    public void anEndedPlanIsRenewedEvenWhenTheTrainingPageIsLeftDuringItsLoad() {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        // A plan started 60 days ago with every day done has ended.
        storePlan(0, DateTime.now().minusDays(60));
        for (Day day : DayRepo.loadDays(app)) {
            day.setStatus(1);
            DayRepo.saveDay(app, day);
        }
        shiftDays(-60);
        List<Runnable> loads = new ArrayList<>();
        // Background loads are collected instead of run, so the test decides when the first one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        try {
            // The training page is left for the calendar before its load has run.
            startMain().navigateTo(R.id.menu_calendar, true);
            ShadowLooper.idleMainLooper();
            // The first load runs only after the page is gone, and the plan must still be renewed.
            loads.get(0).run();
            ShadowLooper.idleMainLooper();
        } finally {
            // Restored in finally so that later tests run their loads normally.
            ShadowPausedAsyncTask.reset();
        }
        assertEquals(1, prefs.getInt(AppConstants.selectedTrainingPlanId, 0));
        // The renewed plan at level 1 holds 24 days.
        assertEquals(24, DayRepo.loadDays(app).size());
    }

    @Test
    public void houseAdIsFetchedShownWithinItsDatesOfflineAndOpenedOnlyOnline() throws Exception {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        storePlan(1, DateTime.now());
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> posted = new ArrayList<>();
        server.createContext("/ads", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The ad's date range is already over: online it still shows, and offline it is
            // hidden.
            byte[] answer = ("[{\"dateStart\":\"2020-01-01T00:00:00Z\",\"dateEnd\":\"2021-01-01T00:00:00Z\","
                    + "\"imageURL\":\"http://127.0.0.1:9/ad.png\",\"clickURL\":\"https://ad.test/offer\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The property points the app at the local server, and the old value is put back in
        // finally.
        String previous = System.setProperty("ads.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        try {
            MainActivity main = startMain();
            // Polls up to 5 s until the fetched ad is stored.
            for (int i = 0; i < 100 && new NativeAdRepo(main).getFirstNativeAd() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            // The request body is form data with the JSON array under data.
            assertTrue(posted.get(0).startsWith("data=["));
            ImageView logo = main.navHeader.findViewById(R.id.iv_native_ad_logo);
            // Online the ad shows whatever its dates.
            assertEquals(View.VISIBLE, logo.getVisibility());

            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // With no active network the app counts as offline.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            logo.performClick();
            assertEquals(app.getString(R.string.check_inet_connection), ShadowToast.getTextOfLatestToast());
            // Reloaded offline, the ad is outside its dates and hidden.
            main.loadNativeAd();
            assertEquals(View.GONE, logo.getVisibility());

            // Puts back the network info saved before going offline.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            logo.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://ad.test/offer", open.getDataString());
        } finally {
            server.stop(0);
            System.setProperty("ads.server.url", previous);
        }
    }

    @Test
    public void otherAppsOpenTheListInPolishAndTheStoreSearchElsewhere() {
        prefs.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
        storePlan(1, DateTime.now());
        MainActivity main = startMain();
        main.navigateTo(R.id.menu_assistant, true);
        // Outside Polish, the assistant entry opens the store search.
        assertEquals("market://search?q=pub:Zenteno", shadowOf(main).getNextStartedActivity().getDataString());

        Locale previous = Locale.getDefault();
        // Under a Polish locale the same entry opens the app list. The old default is restored in
        // finally.
        Locale.setDefault(new Locale("pl", "PL"));
        try {
            main.navigateTo(R.id.menu_assistant, true);
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(FitAssistantActivity.class.getName(), list.getComponent().getClassName());
            FitAssistantActivity apps = Robolectric.buildActivity(FitAssistantActivity.class, list).setup().get();
            // A header, the one app of fit_apps and the rate-us row.
            assertEquals(3, ((RecyclerView) apps.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            Locale.setDefault(previous);
        }
    }
    @Test
    public void remindersAreArmedBeforeEachDayAndNotifyOncePerDay() {
        storePlan(1, DateTime.now());
        // One hour in milliseconds: 60 × 60 × 1000.
        long lead = 3600000L;
        AppUtils.setTrainingAlarms(app, true, lead);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        List<Day> days = DayRepo.loadDaysSorted(app);
        Day last = days.get(days.size() - 1);
        MutableDateTime at = new MutableDateTime(last.getDate());
        // With 18:00 from storePlan and a one-hour lead, the last day's alarm falls at 17:00 that
        // day.
        at.setHourOfDay(18);
        at.setMinuteOfHour(0);
        boolean found = false;
        // Any scheduled alarm at that time passes, whatever its order in the list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) found |= alarm.getTriggerAtMs() == at.getMillis() - lead;
        assertTrue(found);

        Intent fire = new Intent(app, TrainingAlarmReceiver.class)
                .putExtra(AppConstants.extraDayId, last.getId()).putExtra(AppConstants.extraReminderPeriodMillis, lead);
        new TrainingAlarmReceiver().onReceive(app, fire);
        // The same day's alarm arriving twice must still give one notification.
        new TrainingAlarmReceiver().onReceive(app, fire);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void rectangleAdClosesOnAFailedLoadOrItsButton() {
        // The ad's load fails here, and the screen closes once the looper has run.
        RectangleAdActivity failed = Robolectric.buildActivity(RectangleAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(failed.isFinishing());

        RectangleAdActivity closed = Robolectric.buildActivity(RectangleAdActivity.class).setup().get();
        closed.findViewById(R.id.btnCloseAd).performClick();
        assertTrue(closed.isFinishing());
    }
}
