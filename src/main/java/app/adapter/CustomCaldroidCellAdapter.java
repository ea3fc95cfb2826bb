/*
 * Draws each Caldroid calendar cell, layering the usual disabled, selected and today styling with
 * a training-status background for dates that have a stored Day. The constructor loads the days
 * once to fix the startDate to endDate range, groups them into weeks with buildWeeks and then
 * picks currentWeek from that list, so getCurrentWeek depends on weeks being filled first and
 * isInCurrentWeek depends on currentWeek. For each grid position, getView resets the backgrounds
 * and applies Caldroid's min, max, disabled and selected rules. Inside the range it then asks
 * DayRepo for that date's Day to choose an ok, missed or numbered circle background from AppUtils.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import greendao.database.Day;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import db.repo.DayRepo;
import app.fragment.CalendarFragment;
import app.model.WeekModel;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Weeks;

import pl.zenteno.android.fitman.R;

public class CustomCaldroidCellAdapter extends CaldroidGridAdapter {
	
	public static final String LOG_TAG = FitLog.buildTag("CustomCaldroidCellAdapter");
	/**
	 * Held at -1, so selected cells always take the white_dark colour branch in getView rather
	 * than a drawable.
	 */
	private static final int SELECTED_BACKGROUND_DRAWABLE = -1;
	private static final int SELECTED_TEXT_COLOR = Color.BLACK;
	public Context context;
	/**
	 * First week that has not ended yet, set once in the constructor; null when every week has
	 * ended or there are no days, and then isInCurrentWeek returns false for every date.
	 */
	public WeekModel currentWeek;
	/**
	 * Weeks in the order buildWeeks creates them, each holding at least one Day.
	 */
	public ArrayList<WeekModel> weeks;
	/**
	 * Day-start bounds taken from the first and last stored day, or today and today plus six weeks
	 * when none exist; getView widens both by one day.
	 */
	public DateTime startDate, endDate;
	public List<Day> days;

	public CustomCaldroidCellAdapter(Context context, int month, int year,
                                     HashMap<String, Object> caldroidData,
                                     HashMap<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
		this.context = context;
		// The list is taken as sorted by date, so its first and last entries are the earliest and
		// latest training days; with no days yet both dates fall back to today.
		this.days = DayRepo.loadDaysSorted(context);
		Day firstDay = days.isEmpty() ? null : days.get(0);
		Day lastDay = days.isEmpty() ? null : days.get(days.size() - 1);
		if (firstDay != null)
			startDate = new DateTime(firstDay.getDate()).withTimeAtStartOfDay();
		else
			startDate = DateTime.now().withTimeAtStartOfDay();
		if (lastDay != null) {
			DateTime lastDate = new DateTime(lastDay.getDate());
			endDate = lastDate.withTimeAtStartOfDay();
		} else {
			// With no days the range spans 42 days from today's start.
			endDate = startDate.plusWeeks(6);
			endDate = endDate.withTimeAtStartOfDay();
		}
		// buildWeeks loads the days again through DayRepo.loadDays instead of reusing the sorted
		// list; it has to run before getCurrentWeek, which walks weeks.
		weeks = buildWeeks(context);
		currentWeek = getCurrentWeek();
		if (currentWeek != null) {
			FitLog.debug(LOG_TAG, "currentWeek: "
					+ currentWeek.getStartDate().toString(AppConstants.ddMMyyyyFormat));
		} else
			FitLog.debug(LOG_TAG, "currentWeek: null");
	}

	/**
	 * Styling is layered so later steps override earlier ones: the other-month colour, then
	 * disabled, then selected, then the today or white background, then Caldroid's custom
	 * resources, and last the training-status background.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View cellView;
		final int topPadding, leftPadding, bottomPadding, rightPadding;
		// enabled turns false for a date outside min and max or listed as disabled; selected turns
		// false for a date in selectedDates; the today circle or white background is set only
		// while both stay true.
		boolean enabled = true, selected = true;
		final TextView dayOfMonthText;
		final FrameLayout backgroundLayout;
		final FrameLayout wholeBackgroundLayout;

		final LayoutInflater inflater;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Recycled cells lose the backgrounds an earlier binding set, as a new cell has none;
			// the branches below set the ones this date needs.
			if (convertView == null) {
				cellView = inflater.inflate(R.layout.custom_calendar_cell, null);
			} else {
				cellView = convertView;
			}

			dayOfMonthText = (TextView) cellView.findViewById(R.id.tv_day_of_month);
			backgroundLayout = (FrameLayout) cellView.findViewById(R.id.rl_background);
			wholeBackgroundLayout = (FrameLayout) cellView.findViewById(R.id.rl_whole_background);
			// Padding is read before the backgrounds change and put back afterwards, because
			// setting a background resource can replace a view's padding with the drawable's.
			topPadding = cellView.getPaddingTop();
			leftPadding = cellView.getPaddingLeft();
			bottomPadding = cellView.getPaddingBottom();
			rightPadding = cellView.getPaddingRight();
			cellView.setBackgroundResource(0);
			wholeBackgroundLayout.setBackgroundResource(0);
			backgroundLayout.setBackgroundResource(0);

		// datetimeList holds Caldroid's date4j dates for the visible grid, so position indexes
		// straight into it.
		hirondelle.date4j.DateTime dateTime = datetimeList.get(position);
		Resources resources = context.getResources();

			// Set color of the dates in previous / next month
			if (dateTime.getMonth().intValue() != this.month)
				dayOfMonthText.setTextColor(resources
						.getColor(R.color.caldroid_darker_gray));

			// Converted to a Joda DateTime at local midnight so it compares with startDate,
			// endDate and the week starts, which are all day-start values.
			DateTime localDateTime = new DateTime(dateTime.getYear().intValue(), dateTime.getMonth().intValue(),
					dateTime.getDay().intValue(), 0, 0);
			localDateTime = localDateTime.withTimeAtStartOfDay();

			// Set color of the disabled dates
			if (((minDateTime != null && dateTime.lt(minDateTime)) || (maxDateTime != null && dateTime
					.gt(maxDateTime)))
					|| (disableDates != null && disableDates.indexOf(dateTime) != -1)) {
				enabled = false;
				dayOfMonthText.setTextColor(CaldroidFragment.disabledTextColor);
				if (CaldroidFragment.disabledBackgroundDrawable == -1) {
					cellView.setBackgroundResource(R.drawable.disable_cell);
				} else {
					cellView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
				}
				// Today keeps a grey colour even when disabled, replacing the disabled drawable
				// set just above.
				if (dateTime.equals(getToday())) {
					cellView.setBackgroundColor(context.getResources().getColor(
                                R.color.grey_calendar_day));
				}
			}

			// Set color of the selected dates
			if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {
				selected = false;
				// Caldroid 3 dropped the selected-cell statics; their old defaults (no drawable,
				// black text) stand in.
				if (SELECTED_BACKGROUND_DRAWABLE != -1) {
					cellView.setBackgroundResource(SELECTED_BACKGROUND_DRAWABLE);
				} else {
					cellView.setBackgroundColor(resources.getColor(R.color.white_dark));
				}

				dayOfMonthText.setTextColor(SELECTED_TEXT_COLOR);
			}

			if (enabled && selected) {
				if(dateTime.equals(getToday())) {
					wholeBackgroundLayout.setBackgroundResource(R.drawable.circle_today_cell_bg);
				}else{
					wholeBackgroundLayout.setBackgroundResource(R.drawable.white_bg);
				}
			}

			// The plain day number; the status step below blanks it when an ok or missed icon
			// takes its place.
			dayOfMonthText.setText("" + dateTime.getDay());

			cellView.setPadding(leftPadding, topPadding, rightPadding,
					bottomPadding);

		// Caldroid's per-date resources are applied before the status step, so the training
		// background and text colour set below can override them.
		setCustomResources(dateTime, cellView, dayOfMonthText);
		// Only days from the day before the first to the day after the last training day get a status background
		boolean isNotTooEarly = localDateTime.equals(startDate.minusDays(1)) || localDateTime.isAfter(startDate.minusDays(1));
		// With a range from the 3rd to the 20th of a month, the 2nd and the 21st pass both tests
		// while the 1st and the 22nd do not.
		boolean isNotTooLate = localDateTime.isBefore(endDate.plusDays(1)) || localDateTime.equals(endDate.plusDays(1));
		if(isNotTooEarly && isNotTooLate) {
			// One repository lookup per visible cell inside the range; null when nothing is stored
			// for that date.
			Day day = DayRepo.getDayForDate(context, localDateTime);
			if(day != null) {
				boolean isInCurrentWeek = isInCurrentWeek(localDateTime);
				int background;
				boolean setBackgroundOnWhole = false;
				// Status 1 shows the ok icon, status 0 on a past date shows the missed icon, and
				// any other case, including status 0 today or later, shows the numbered circle
				// with the day number visible.
				if (day.getStatus() == 1) {
					background = AppUtils.getCalendarOkIcon(day.getTrainingDayNumber());
					dayOfMonthText.setText("");
					setBackgroundOnWhole = true;
				}else if (localDateTime.isBefore(DateTime.now().withTimeAtStartOfDay())
							&& day.getStatus() == 0) {
					background = AppUtils.getCalendarMissedIcon(day.getTrainingDayNumber(), isInCurrentWeek);
					dayOfMonthText.setText("");
					setBackgroundOnWhole = true;
				} else {
					background = AppUtils.getCircleCellBackground(
								day.getTrainingDayNumber(), isInCurrentWeek);
					dayOfMonthText.setText("" + dateTime.getDay());
				}

				// In the current week the icon goes on the inner layout, with grey_dark text on
				// white_bg and white text otherwise; outside it, ok and missed icons go on the
				// inner layout and circles on the outer one, with grey_dark text in every case.
				if(isInCurrentWeek){
					backgroundLayout.setBackgroundResource(background);
							if(background == R.drawable.white_bg) {
								dayOfMonthText.setTextColor(context.getResources()
										.getColor(R.color.grey_dark));
							}else {
								dayOfMonthText.setTextColor(context.getResources()
										.getColor(R.color.white));
							}

				}else {
					if(setBackgroundOnWhole) {
						backgroundLayout.setBackgroundResource(background);
					}else {
						wholeBackgroundLayout.setBackgroundResource(background);
					}
					dayOfMonthText.setTextColor(context.getResources()
							.getColor(R.color.grey_dark));
				}
			}else {
				// Dates in range without a Day get the same white background and grey text as
				// dates out of range.
				backgroundLayout.setBackgroundResource(R.drawable.white_bg);
				dayOfMonthText.setTextColor(context.getResources()
						.getColor(R.color.grey_dark));
			}
		}else {
			backgroundLayout.setBackgroundResource(R.drawable.white_bg);
			dayOfMonthText.setTextColor(context.getResources()
					.getColor(R.color.grey_dark));
		}

		return cellView;
	}

	/**
	 * Returns the first week whose last day, start plus six days, is not before today, so the
	 * weeks list must be in date order; returns null when every week has ended.
	 */
	public final WeekModel getCurrentWeek() {
		ArrayList<WeekModel> currentWeeks = new ArrayList<>();
		for(int i=0; i< weeks.size(); i++) {
			WeekModel week = weeks.get(i);
			// A week still counts on its last day: one that started 10 days ago ended 4 days ago
			// and is skipped, while one that started 3 days ago ends 3 days ahead and is kept.
			// Weeks wholly in the future also pass, so with no week around today the result is the
			// next one to come.
			if(!week.getStartDate().plusDays(6).isBefore(DateTime.now().withTimeAtStartOfDay())
					|| week.getStartDate().isEqual(DateTime.now().withTimeAtStartOfDay()))
				currentWeeks.add(week);
		}
		//the first one is most probably the current one
		if(!currentWeeks.isEmpty())
			return currentWeeks.get(0);
		return null;

	}

		/**
		 * Groups days, in the order DayRepo.loadDays returns them, into WeekModels: the first day
		 * fixes refDate, and each later day either joins the last week or opens a new one whose
		 * start is refDate plus whole weeks. Returns an empty list when there are no days.
		 */
		public final ArrayList<WeekModel> buildWeeks(Context context){
			List<Day> days = DayRepo.loadDays(context);
			ArrayList<WeekModel> weeks  = new ArrayList<>();
			int index = 0;
			int weekNr = 1;
			WeekModel week = null;
			DateTime refDate = null;
			// The first entry of getWeekendDays is used as the weekday that weeks start on.
			int[] order = AppUtils.getWeekendDays();
			int weekStart = order[0];

			if (days != null && !days.isEmpty()) {
				refDate = new DateTime(days.get(0).getDate());
				for (Day day : days) {
					if(index == 0){
						DateTime currentDate = new DateTime(day.getDate());
						week = new WeekModel();
						week.addDay(day);
						// Moves to weekStart within the first day's Joda week and back one week,
						// then passes that and the day itself to advanceWeekIfStart; the result
						// becomes refDate and the first week's start.
						refDate = CalendarFragment.advanceWeekIfStart(weekStart, currentDate.withDayOfWeek(weekStart)
								.withTimeAtStartOfDay().minusWeeks(1), currentDate );
						week.setStartDate(refDate);
						weeks.add(week);
					}else {
						// Week n covers refDate plus n-1 weeks up to refDate plus n weeks, end
						// excluded; a day after that starts the week it falls in.
						DateTime endDate = refDate.plusWeeks(weekNr);
						Interval weekInterval = new Interval(refDate, endDate);
						if(weekInterval.contains(new DateTime(day.getDate()))){
							// Removing the last week and adding it back leaves the list in the
							// same order, so the day simply joins that week.
							week = weeks.get(weeks.size() - 1);
							week.addDay(day);
							weeks.remove(weeks.size() - 1);
							weeks.add(week);
						}else{
							// weeksBetween counts whole weeks, so a day 15 days after refDate
							// gives 2, weekNr becomes 3 and the new week starts 14 days after
							// refDate; weekNr also sets the span tested for the next day.
							weekNr = Weeks.weeksBetween(refDate, new DateTime(day.getDate())).getWeeks() + 1;
							week = new WeekModel();
							week.setStartDate(refDate.plusWeeks(weekNr - 1));
							week.addDay(day);
							weeks.add(week);
						}
					}
					index++;
				}
			}
			return  weeks;
		}

		/**
		 * Inclusive range from the current week's start to six days later; false whenever
		 * currentWeek is null.
		 */
		public final boolean isInCurrentWeek(DateTime date) {

			return currentWeek != null && (currentWeek.getStartDate().isEqual(date)
					|| (date.isAfter(currentWeek.getStartDate()) && date.isBefore(currentWeek.getStartDate().plusDays(6)))
					|| date.isEqual(currentWeek.getStartDate().plusDays(6)));
		}
}
