package pl.zenteno.android.fitman.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.joda.time.DateTime;

import java.util.Date;
import java.util.List;

import app.fragment.CalendarFragment;
import app.util.AppConstants;
import db.repo.DayRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.R;

/**
 * Edits the dates of one week of the calendar (its weeks as CalendarFragment builds them). A tap on a day
 * picks its new date; save stores the picked dates and returns RESULT_OK, cancel stores nothing.
 */
public class WeekDatesDialogActivity extends TVActivity {

	public List<Day> weekDays;
	public Date[] pickedDates;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.dialog_training_dates );
		// A missing extra opens week 0. The index is 0-based, so the title shows week + 1.
		int week = getIntent().getIntExtra( AppConstants.extraWeekPosition, 0 );
		CalendarFragment calendar = new CalendarFragment();
		calendar.buildWeeks( DayRepo.loadDays( this ) );
		weekDays = calendar.weeks.get( week ).getDays();
		// This array runs parallel to weekDays by index. Picks stay here until done, so cancel
		// leaves the Day objects and the store untouched.
		pickedDates = new Date[weekDays.size()];

		( (TextView) findViewById( R.id.tv_title ) ).setText( getString( R.string.week ) + " " + ( week + 1 ) );
		RadioGroup list = findViewById( R.id.rg_dates );
		for ( int i = 0; i < weekDays.size(); i++ ) {
			// The lambdas need an effectively final copy of i.
			int position = i;
			pickedDates[i] = weekDays.get( i ).getDate();
			RadioButton row = (RadioButton) getLayoutInflater().inflate( R.layout.radio_button, list, false );
			showDay( row, position );
			row.setOnClickListener( v -> pickDate( row, position ) );
			list.addView( row );
		}
		findViewById( R.id.tv_cancel ).setOnClickListener( v -> finish() );
		findViewById( R.id.tv_done ).setOnClickListener( v -> {
			// Each picked date is copied back into its Day before that Day is saved.
			for ( int i = 0; i < weekDays.size(); i++ ) {
				weekDays.get( i ).setDate( pickedDates[i] );
				DayRepo.saveDay( this, weekDays.get( i ) );
			}
			setResult( RESULT_OK );
			finish();
		} );
	}

	public void showDay( RadioButton row, int position ) {
		row.setText( getString( R.string.day_capital_first_letter ) + " " + weekDays.get( position ).getSequenceNumber() + ": "
				+ new DateTime( pickedDates[position] ).toString( AppConstants.dateMonthYearFormat ) );
	}

	public void pickDate( RadioButton row, int position ) {
		DateTime date = new DateTime( pickedDates[position] );
		new DatePickerDialog( this, ( picker, year, month, dayOfMonth ) -> {
			// DatePickerDialog months run 0 to 11 and Joda months run 1 to 12, so month 0 becomes
			// January (1). The time is midnight in the default zone.
			pickedDates[position] = new DateTime( year, month + 1, dayOfMonth, 0, 0 ).toDate();
			showDay( row, position );
		}, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth() ).show();
	}
}
