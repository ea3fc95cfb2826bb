package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.CustomCaldroidCellAdapter;
import app.util.AppConstants;
import app.util.AppUtils;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.PlanDetailsActivity;
import pl.zenteno.android.fitman.activities.SelectedExercisesActivity;
import pl.zenteno.android.fitman.activities.WeekDatesDialogActivity;

/**
 * Robolectric tests of the plan list and the calendar, each run against a database built from
 * scratch.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanAndCalendarTest {

    /**
     * Taken once per test instance at midnight, so it can be compared with the dates the days are
     * stored with.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DateTime today = DateTime.now().withTimeAtStartOfDay();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The database instance is static. Clearing it makes this test open its own database
        // instead of reusing an earlier test's.
        AppDatabase.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * commitNow attaches the fragment and builds its view before returning. Idling the looper then
     * runs work the fragment posted, so the test can read views at once.
     */
    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void changingThePlanRebuildsTheDaysAndStartsItToday() {
        AppUtils.updateTrainingDays(app, 0, true);
        // A last-notification id of 7 is set here so that the -2 read back after the switch proves
        // the switch reset it.
        prefs.edit().putInt(AppConstants.selectedTrainingPlanId, 0).putLong(AppConstants.lastNotificationDayId, 7).apply();
        PlanFragment plans = new PlanFragment();
        AppCompatActivity host = host(plans);
        RecyclerView list = plans.recyclerView;
        // RecyclerView makes its rows only on layout, and nothing lays it out in a test, so
        // getChildAt would return null.
        relayout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("0%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        // The selection icon on the second row asks for confirmation before the plan changes.
        list.getChildAt(1).findViewById(R.id.iv_selection_status).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_understand).performClick();
        assertEquals(1, prefs.getInt(AppConstants.selectedTrainingPlanId, 0));
        assertEquals(-2, prefs.getLong(AppConstants.lastNotificationDayId, 0));
        assertEquals(today.toString(AppConstants.ddMMyyyyFormat), prefs.getString(AppConstants.startDate, null));
        List<Day> days = DayRepo.loadDaysSorted(app);
        // Plan 1 has 24 days, against 18 for plan 0. The first day is dated today, the day the
        // switch happened.
        assertEquals(24, days.size());
        assertEquals(today.toDate(), days.get(0).getDate());

        // The switch rebinds the rows, so they are laid out again before one is clicked.
        relayout(list);
        list.getChildAt(2).performClick();
        Intent details = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PlanDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is built from the intent the list sent, so it shows the third plan.
        Activity detailsScreen = Robolectric.buildActivity(PlanDetailsActivity.class, details).setup().get();
        assertEquals("Hard", ((TextView) detailsScreen.findViewById(R.id.tv_plan_type)).getText().toString());
    }

    @Test
    public void calendarShowsDoneMissedAndPlannedDaysAndEditsAWeek() {
        AppUtils.updateTrainingDays(app, 0, false);
        List<Day> days = DayRepo.loadDaysSorted(app);
        // A week apart, so the first day is a calendar week of its own.
        days.get(0).setDate(today.minusDays(8).toDate());
        // Status 1 marks a day done. The day moved to yesterday keeps its status and so counts as
        // missed.
        days.get(0).setStatus(1);
        days.get(1).setDate(today.minusDays(1).toDate());
        DayRepo.saveDay(app, days.get(0));
        DayRepo.saveDay(app, days.get(1));

        CalendarFragment calendar = new CalendarFragment();
        AppCompatActivity host = host(calendar);
        // One grid adapter per month page of the calendar.
        List<com.roomorama.caldroid.CaldroidGridAdapter> cells = calendar.caldroidFragment.getDatePagerAdapters();
        assertEquals(R.drawable.calendar_ok_one, background(cells, today.minusDays(8)));
        assertEquals(R.drawable.calendar_missed_two, background(cells, today.minusDays(1)));
        // Every cell keeps its 48dp, a training day's as a plain day's.
        for (DateTime date : new DateTime[]{today.minusDays(8), today.minusDays(4)}) {
            View cell = cell(cells, date, null);
            // The width is fixed and the height left unspecified, so the measured height is the
            // cell's own.
            cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals(Math.round(48 * app.getResources().getDisplayMetrics().density), cell.getMeasuredHeight());
        }

        // Past weeks come first, then the upcoming ones; only the first upcoming week opens by itself.
        LinearLayout past = calendar.getView().findViewById(R.id.ll_past_weeks_container);
        LinearLayout upcoming = calendar.getView().findViewById(R.id.ll_upcoming_weeks_container);
        // Lets main-thread work delayed by up to 100 ms run before visibility is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Each week row holds its day list under the same id as the sections' container. Looking
        // it up from a row finds that row's list.
        assertEquals(View.VISIBLE, upcoming.getChildAt(0).findViewById(R.id.ll_upcoming_weeks_container).getVisibility());
        assertEquals(View.GONE, upcoming.getChildAt(1).findViewById(R.id.ll_upcoming_weeks_container).getVisibility());
        View firstWeek = past.getChildAt(0);
        LinearLayout weekDays = firstWeek.findViewById(R.id.ll_upcoming_weeks_container);
        // The first past week starts collapsed, yet its day rows exist and respond to clicks.
        assertEquals(View.GONE, weekDays.getVisibility());
        weekDays.getChildAt(0).performClick();
        // The day's exercises are started through the application, not the host activity.
        Intent dayExercises = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectedExercisesActivity.class.getName(), dayExercises.getComponent().getClassName());
        SelectedExercisesActivity exercises = Robolectric.buildActivity(SelectedExercisesActivity.class, dayExercises).setup().get();
        assertEquals(3, ((ViewPager) exercises.findViewById(R.id.view_pager)).getAdapter().getCount());

        // The second week's dialog shows that week's days as the calendar does; a picked date is
        // kept on save only.
        View secondWeek = past.getChildCount() > 1 ? past.getChildAt(1) : upcoming.getChildAt(0);
        assertEquals(app.getString(R.string.week) + " 2", ((TextView) secondWeek.findViewById(R.id.tv_week)).getText().toString());
        LinearLayout secondWeekDays = secondWeek.findViewById(R.id.ll_upcoming_weeks_container);
        DateTime moved = today.plusDays(5);
        // On the first pass the edit is cancelled and on the second it is saved. A date picked and
        // then cancelled must leave the stored date alone.
        for (int save = 0; save < 2; save++) {
            secondWeek.findViewById(R.id.iv_edit).performClick();
            Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
            WeekDatesDialogActivity dates = Robolectric.buildActivity(WeekDatesDialogActivity.class, edit).setup().get();
            RadioGroup rows = dates.findViewById(R.id.rg_dates);
            assertEquals(secondWeekDays.getChildCount(), rows.getChildCount());
            View dayRow = secondWeekDays.getChildAt(0);
            assertEquals(((TextView) dayRow.findViewById(R.id.tv_day_title)).getText() + ": "
                    + ((TextView) dayRow.findViewById(R.id.tv_day_of_month)).getText(), ((TextView) rows.getChildAt(0)).getText().toString());
            rows.getChildAt(0).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from 0 while Joda counts from 1. For example, March
            // is 3 in Joda and 2 here.
            picker.updateDate(moved.getYear(), moved.getMonthOfYear() - 1, moved.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the picker's date callback before the dialog is closed.
            ShadowLooper.idleMainLooper();
            dates.findViewById(save == 0 ? R.id.tv_cancel : R.id.tv_done).performClick();
            assertEquals(save == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(dates).getResultCode());
            // Row 0 of week 2 is days.get(1), the day dated yesterday.
            assertEquals(save == 0 ? today.minusDays(1).toDate() : moved.toDate(), DayRepo.getDayById(app, days.get(1).getId()).getDate());
        }
    }

    @Test
    public void weeksFollowTheDaysDatesAndTheCurrentWeekBeginsOnItsFirstDay() {
        // Joda's clock on this week's Sunday, the day weeks start on: last week has just ended.
        DateTime sunday = today.minusDays(today.getDayOfWeek() % 7);
        // Noon keeps Joda's now() on that Sunday, whatever the time zone's offset.
        DateTimeUtils.setCurrentMillisFixed(sunday.plusHours(12).getMillis());
        try {
            AppUtils.updateTrainingDays(app, 0, false);
            List<Day> days = DayRepo.loadDaysSorted(app);
            // A done day three weeks ago, a week with no days, last Friday, this Monday, and a
            // Monday next week.
            DateTime[] dates = {sunday.minusDays(20), sunday.minusDays(2), sunday.plusDays(1), sunday.plusDays(8)};
            for (int i = 0; i < dates.length; i++) {
                days.get(i).setDate(dates[i].toDate());
                days.get(i).setStatus(i == 0 ? 1 : 0);
                DayRepo.saveDay(app, days.get(i));
            }

            CalendarFragment calendar = new CalendarFragment();
            host(calendar);
            List<com.roomorama.caldroid.CaldroidGridAdapter> cells = calendar.caldroidFragment.getDatePagerAdapters();
            CustomCaldroidCellAdapter month = (CustomCaldroidCellAdapter) cells.get(0);
            // Weeks exist only where days do. Index 0 is the week three back, and the empty week
            // two back is skipped, so index 1 starts last Sunday (sunday - 7).
            assertEquals(sunday.minusWeeks(1), calendar.weeks.get(1).getStartDate());
            assertEquals(sunday.minusWeeks(1), month.weeks.get(1).getStartDate());
            assertEquals(sunday, month.currentWeek.getStartDate());
            // Both sections have weeks, so both titles show.
            assertEquals(View.VISIBLE, calendar.upcomingWeeksTitle.getVisibility());
            assertEquals(View.VISIBLE, calendar.pastWeeksTitle.getVisibility());
            // A planned day's cell, recycled from the done day's, drops the done mark.
            View reused = cell(cells, dates[3], cell(cells, dates[0], null));
            assertNull(reused.findViewById(R.id.rl_background).getBackground());
        } finally {
            // Restored even when an assertion fails, or later tests would run on a frozen clock.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void withNoDaysYetThePlanShowsNoProgressAndTheCalendarOpens() {
        // No days are created, so the plan has no progress to show and the calendar has no days.
        PlanFragment plans = new PlanFragment();
        host(plans);
        // Opened first by the screen, the shared database keeps the application only.
        assertSame(app, AppDatabase.instance.context);
        relayout(plans.recyclerView);
        assertEquals("0%", ((TextView) plans.recyclerView.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        CalendarFragment calendar = new CalendarFragment();
        host(calendar);
        // At least one month page is built even with no days.
        assertTrue(calendar.caldroidFragment.getDatePagerAdapters().size() > 0);
    }

    private static void relayout(View view) {
        // Fixed bounds large enough for every row to be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private int background(List<com.roomorama.caldroid.CaldroidGridAdapter> months, DateTime date) {
        // The resource id the cell's background drawable was inflated from.
        return shadowOf(cell(months, date, null).findViewById(R.id.rl_background).getBackground()).getCreatedFromResId();
    }

    /**
     * Searches every month page, and fails the test if no page has a cell for the date.
     */
    private View cell(List<com.roomorama.caldroid.CaldroidGridAdapter> months, DateTime date, View recycled) {
        for (com.roomorama.caldroid.CaldroidGridAdapter month : months) {
            View found = cell((CustomCaldroidCellAdapter) month, date, recycled);
            if (found != null) return found;
        }
        throw new AssertionError("no cell for " + date);
    }

    /**
     * A page's grid also shows days of the neighbouring months. Only cells in the month of the
     * grid's middle cell are matched, so a date resolves to the cell on its own month's page.
     */
    private View cell(CustomCaldroidCellAdapter cells, DateTime date, View recycled) {
        for (int i = 0; i < cells.getCount(); i++) {
            hirondelle.date4j.DateTime cell = cells.getDatetimeList().get(i);
            if (cell.getYear() == date.getYear() && cell.getMonth() == date.getMonthOfYear() && cell.getDay() == date.getDayOfMonth()
                    && cell.getMonth() == cells.getDatetimeList().get(cells.getCount() / 2).getMonth()) {
                return cells.getView(i, recycled, new LinearLayout(app));
            }
        }
        return null;
    }
}
