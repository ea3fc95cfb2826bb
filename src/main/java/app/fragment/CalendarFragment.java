/*
 * Shows a month calendar above the plan's days, grouped into weeks and split into past and
 * upcoming sections. onCreateView reads the selected plan id from the default preferences and
 * binds the two containers and their titles. It then attaches the calendar as a child fragment,
 * groups the stored days into WeekModel objects with buildWeeks, and inflates one row per week,
 * each with one row per day, in renderWeeks. A week's edit control opens the week dates activity
 * with request code 200. An OK result refreshes the calendar, then rebuilds and re-renders the
 * weeks from the stored days. The fields weeks, selectedPlanId and the containers are the state
 * these steps share.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import greendao.database.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.analytics.tracker.AnalyticsTracker;
import app.model.ExerciseRepository;
import app.model.WeekModel;
import db.repo.DayRepo;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import app.util.RelativeLayoutParams;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Weeks;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.SelectedExercisesActivity;
import pl.zenteno.android.fitman.activities.WeekDatesDialogActivity;

/**
 * Fragment showing the calendar and the weeks of the plan
 */
public class CalendarFragment extends Fragment {

    /**
     * Used as the tag for log lines and as the tag of the calendar child fragment transaction.
     */
    public final String logTag = FitLog.buildTag("CalendarFragment");
    public CalendarCaldroidFragment caldroidFragment;
    public ArrayList<WeekModel> weeks;
    public View rootView;
    /**
     * Zero when no plan id is stored; passed into every day row and into the week dates intent.
     */
    public int selectedPlanId;
    public LinearLayout pastWeeksContainer;
    public LinearLayout upcomingWeeksContainer;
    public TextView upcomingWeeksTitle;
    public TextView pastWeeksTitle;

    /**
     * Loads the selected training plan id from the preferences, 0 when nothing is stored.
     */
    public final void loadSelectedPlanId() {

        selectedPlanId = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(AppConstants.selectedTrainingPlanId, 0);
    }

    /**
     * Opening a dialog to edit/change week dates
     */
    public final void openWeekDatesDialog(int positionInPlan) {

        Intent weekDatesDialogIntent = new Intent(getActivity(), WeekDatesDialogActivity.class);

        weekDatesDialogIntent.putExtra(AppConstants.extraWeekPosition, positionInPlan);
        weekDatesDialogIntent.putExtra(AppConstants.extraPlanId, selectedPlanId);
        // The request code 200 must match the check in onActivityResult, which only reacts to that
        // code.
        startActivityForResult(weekDatesDialogIntent, 200);
    }

    /**
     * Anything other than VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE; week
     * header clicks use this to fold or unfold a week's day rows.
     */
    public final void toggleVisibility(LinearLayout container) {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog leaves the screen as it is; renderWeeks clears both containers before
        // adding rows, so re-rendering does not duplicate weeks.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

            caldroidFragment.refreshView();
            buildWeeks();
            renderWeeks();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: bindViews supplies the containers, loadSelectedPlanId supplies the plan
        // id used in day rows, and buildWeeks fills weeks. renderWeeks needs all three.
        this.rootView = inflater.inflate(R.layout.frag_calendar, container, false);
        loadSelectedPlanId();
        bindViews();
        setupCaldroid();
        buildWeeks();
        renderWeeks();

        // The Handler binds to the looper of the thread running onCreateView, so the click runs
        // there about 100 ms later, after the first layout pass has been queued.
        Handler h = new Handler();
        h.postDelayed(() -> autoClickFirstDay(), 100);

        AnalyticsTracker.trackPartialPageView(getContext());
        return rootView;
    }

    private void autoClickFirstDay() {
        // The first child is a week row, so the click toggles that week's day list; with no
        // upcoming weeks getChildAt returns null and nothing happens.
        View firstDayView = upcomingWeeksContainer.getChildAt(0);
        if (firstDayView != null) firstDayView.performClick();
    }


    /**
     * Customizing the caldroid fragment
     */
    public final void customizeCaldroid() {

        // Any exception, such as a Caldroid getter returning null or a failed cast, is logged by
        // class name only, and the rest of the styling is skipped.
        try {

            caldroidFragment.getWeekdayGridView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_dark));

            Button prev = caldroidFragment.getLeftArrowButton();
            Button next = caldroidFragment.getRightArrowButton();
            TextView titleText = caldroidFragment.getMonthTitleTextView();

            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
            RelativeLayout.LayoutParams titleParams = RelativeLayoutParams.createCenteredParams();

            prev.setBackgroundResource(R.drawable.selector_calendar_left);
            next.setBackgroundResource(R.drawable.selector_calendar_right);

            // Both dimension strings are parsed as whole dp values; a non-numeric value throws
            // NumberFormatException into the catch below.
            int arrowsDp = AppUtils.dpToPx(getActivity(), Integer.parseInt(getString(R.string.dp_arrows_size)));
            int margins = AppUtils.dpToPx(getActivity(), Integer.parseInt(getString(R.string.dp_margin)));

            RelativeLayout.LayoutParams prevParams = RelativeLayoutParams.createSideAlignedParams(true, arrowsDp, margins);
            RelativeLayout.LayoutParams nextParams = RelativeLayoutParams.createSideAlignedParams(false, arrowsDp, margins);

            prevParams.setMargins(margins, margins, margins, margins);
            nextParams.setMargins(margins, margins, margins, margins);

            prev.setLayoutParams(prevParams);
            next.setLayoutParams(nextParams);
            titleText.setLayoutParams(titleParams);

            // The title's parent is cast to RelativeLayout so the whole header bar gets the white
            // background.
            RelativeLayout parent = (RelativeLayout) titleText.getParent();
            parent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        } catch (Exception e) {
            FitLog.error(logTag, "customizeCaldroid Exception: " + e.getClass().toString());
        }
    }


    /**
     * Building weeks given days
     */
    public final void buildWeeks() {
        // Loads every stored day through DayRepo; the grouping depends on the order they come back
        // in.
        buildWeeks(DayRepo.loadDays(getActivity()));
    }

    /**
     * Building weeks given days; the week dates dialog builds them the same way
     */
    public final void buildWeeks(List<Day> days) {

        // Replaces weeks with a fresh list, so an empty or null days list leaves no weeks at all.
        weeks = new ArrayList<>();
        WeekModel weekObj;
        int index = 0;
        int weekIndex = 1;
        // The first value is passed to Joda's withDayOfWeek, so it must be an ISO day number from
        // 1 (Monday) to 7 (Sunday).
        int[] weekendDay = AppUtils.getWeekendDays();
        int weekendDayNumber = weekendDay[0];


        DateTime weekStartDate = null;
        /*
         * Switching through every day and forming weeks depending on the day, which is a week start,
         * and by checking if a new week has started according to date.
         */
        if (days != null && !days.isEmpty()) {
            // Grouping relies on ascending date order, because each later day is checked only
            // against the span from the first week's start to the current end.
            for (Day day : days) {

                if (index == 0) {
                    DateTime currentDateOfDay = new DateTime(day.getDate());

                    weekObj = new WeekModel();
                    weekObj.addDay(day);

                    DateTime weekendDateTime = currentDateOfDay.withDayOfWeek(weekendDayNumber);
                    // Example with weekend day 7: for a first day on a Wednesday, withDayOfWeek
                    // gives the Sunday of that ISO week, and one week earlier gives the Sunday
                    // before the Wednesday, at midnight.
                    weekStartDate = weekendDateTime.withTimeAtStartOfDay().minusWeeks(1);
                    weekStartDate = advanceWeekIfStart(weekendDayNumber, weekStartDate, currentDateOfDay);

                    FitLog.debug(logTag, "weekStartDate: " + weekStartDate.toString(AppConstants.ddMMyyyyFormat));

                    weekObj.setStartDate(weekStartDate);
                    weeks.add(weekObj);

                } else {
                    // end of the interval counted from the first week's start

                    DateTime weekEndDate = weekStartDate.plusWeeks(weekIndex);

                    Interval nextWeek = new Interval(weekStartDate, weekEndDate);
                    DateTime dayDate = new DateTime(day.getDate());


                    /* if a day is between given interval, then add it to a week, otherwise start a new week */
                    if (nextWeek.contains(dayDate)) {
                        // Removing the last week and adding it back leaves the list in the same
                        // order.
                        weekObj = weeks.get(weeks.size() - 1);
                        weekObj.addDay(day);

                        weeks.remove(weeks.size() - 1);
                        weeks.add(weekObj);

                    } else {
                        // A day past the current end opens a new week, starting at the start of
                        // the week it falls in, so weeks with no days in between are skipped.
                        weekIndex = Weeks.weeksBetween(weekStartDate, dayDate).getWeeks() + 1;
                        weekObj = new WeekModel();
                        weekObj.setStartDate(weekStartDate.plusWeeks(weekIndex - 1));
                        weekObj.addDay(day);
                        weeks.add(weekObj);
                    }
                }
                // index only separates the first day, which sets the anchor start, from all later
                // days.
                index++;
            }
        }
    }

    /**
     * Hiding section titles if no weeks are available for passed/upcoming sections, and showing
     * them again once there are
     */
    public final void hideEmptyTitles() {
        // Reads child counts, so it must run after renderWeeks has filled both containers.
        upcomingWeeksTitle.setVisibility(upcomingWeeksContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        pastWeeksTitle.setVisibility(pastWeeksContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Setting up Caldroid calendar
     */
    public final void setupCaldroid() {
        caldroidFragment = new CalendarCaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from 0, while Caldroid's month argument counts from 1.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
        args.putBoolean("enableSwipe", true);

        caldroidFragment.setArguments(args);
        // customizing the calendar once its view is created; a click on a date only refreshes it
        caldroidFragment.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onCaldroidViewCreated() {
                super.onCaldroidViewCreated();
                customizeCaldroid();
            }

            @Override
            public void onSelectDate(Date date, View view) {

                try {
                    caldroidFragment.refreshView();
                } catch (Exception ignored) {
                }
            }
        });

        // The commit runs asynchronously, so the calendar view, and with it customizeCaldroid,
        // appears later through onCaldroidViewCreated.
        getChildFragmentManager().beginTransaction().replace(R.id.caldroid_container, caldroidFragment, logTag).commit();
    }

    /**
     * Finding necessary views
     */
    public final void bindViews() {
        upcomingWeeksContainer = rootView.findViewById(R.id.ll_upcoming_weeks_container);
        pastWeeksContainer = rootView.findViewById(R.id.ll_past_weeks_container);
        upcomingWeeksTitle = rootView.findViewById(R.id.tv_upcoming_weeks_title);
        pastWeeksTitle = rootView.findViewById(R.id.tv_past_weeks_title);
    }

    /**
     * Rendering a list of weeks as part of the calendar fragment inflation process
     */
    public final void renderWeeks() {
        int index;
        WeekModel week;
        // Not reset per week, so days are numbered 1 to N across the whole plan; each number also
        // becomes the day's stored sequence number.
        int dayNumber = 1;

        upcomingWeeksContainer.removeAllViews();
        pastWeeksContainer.removeAllViews();

        for (index = 0; index < weeks.size(); index++) {
            week = weeks.get(index);

            View weekView = View.inflate(getActivity(), R.layout.item_week, null);
            LinearLayout btEdit = weekView.findViewById(R.id.iv_edit);
            TextView tvWeek = weekView.findViewById(R.id.tv_week);
            // Looked up inside weekView, so it finds that week's own day list rather than the
            // fragment's container with the same id.
            LinearLayout llDaysContainer = weekView.findViewById(R.id.ll_upcoming_weeks_container);

            tvWeek.setText(getString(R.string.week) + " " + (index + 1));
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final value, and index keeps changing.
            int positionInPlan = index;
            btEdit.setOnClickListener(bt -> onEditWeekClick(positionInPlan, bt));
            weekView.setOnClickListener(bt -> onWeekHeaderClick(llDaysContainer, bt));
            llDaysContainer.removeAllViews();
            for (Day day : week.getDays()) {
                View v = createDayView(getActivity(), dayNumber, day, selectedPlanId);
                llDaysContainer.addView(v);
                dayNumber++;
            }
            // Example: a week starting 7 days before today ends yesterday and goes to past; one
            // starting 6 days before today ends today and stays upcoming.
            if (week.getStartDate().plusDays(6).isBefore(DateTime.now().withTimeAtStartOfDay())
                    && !week.getStartDate().isEqual(DateTime.now().withTimeAtStartOfDay())) {
                pastWeeksContainer.addView(weekView);
            } else {
                upcomingWeeksContainer.addView(weekView);
            }
        }
        hideEmptyTitles();
    }



    private void onEditWeekClick(int position, View bt) {
        openWeekDatesDialog(position);
    }

    private void onWeekHeaderClick(LinearLayout llDaysContainer, View bt) {
        toggleVisibility(llDaysContainer);
    }

    /**
     * Moves the anchor one week later when the first day itself falls on the weekend day. For
     * example, with Sunday as the weekend day and a Sunday first day, the start becomes that same
     * Sunday rather than the one before it.
     */
    public static DateTime advanceWeekIfStart(int weekendDayNumber, DateTime weekStartDate, DateTime currentDateOfDay) {
        if (currentDateOfDay.getDayOfWeek() == weekendDayNumber) {
            weekStartDate = weekStartDate.plusWeeks(1);

        }
        return weekStartDate;
    }

    /**
     * Builds one day row showing its number, training day icon, target names and date. Each call
     * also writes dayNumber into the day's sequence number and saves the day through DayRepo. A
     * tap opens SelectedExercisesActivity for this training day and plan; FLAG_ACTIVITY_NEW_TASK
     * allows the start from a non-Activity context.
     */
    public static View createDayView(Context context, int dayNumber, Day day, int selectedPlanId) {
        View view = View.inflate(context, R.layout.item_day, null);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        TextView tvDayTitle = view.findViewById(R.id.tv_day_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvDayOfMonth = view.findViewById(R.id.tv_day_of_month);
        ImageView ivDayNumber = view.findViewById(R.id.iv_day_number);

        tvDayTitle.setText(context.getString(R.string.day_capital_first_letter) + " " + dayNumber);

        ivDayNumber.setImageResource(AppUtils.getTrainingDayIcon(day.getTrainingDayNumber()));

        // The text lists the targets of the repository section for this plan and training day
        // number.
        tvContent.setText(AppUtils.getTargetNames(context, ExerciseRepository.getInstance(context).getSection(selectedPlanId, day.getTrainingDayNumber().intValue())));
        tvDayOfMonth.setText(new DateTime(day.getDate()).toString(AppConstants.dateMonthYearFormat));

        day.setSequenceNumber(dayNumber);
        DayRepo.saveDay(context, day);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, SelectedExercisesActivity.class);
            AnalyticsTracker.trackPartialPageView(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.extraAreDayExercises, true);
            intent.putExtra(AppConstants.extraTrainingDayNumber, day.getTrainingDayNumber());
            intent.putExtra(AppConstants.extraPlanId, selectedPlanId);
            context.startActivity(intent);
        });
        return view;
    }
}
