package pl.zenteno.android.fitman.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.joda.time.DateTime;

import java.util.List;

import app.model.ExerciseRepository;
import app.util.AppConstants;
import db.repo.DayRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.R;

/**
 * Edits the dates of one week of the plan: the plan's days are its weeks in order, as many days a
 * week as the plan has training days. A tap on a day picks its new date; done returns RESULT_OK.
 */
public class WeekDatesDialogActivity extends TVActivity {

	public List<Day> weekDays;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.dialog_training_dates );
		int week = getIntent().getIntExtra( AppConstants.extraWeekPosition, 0 );
		int planId = getIntent().getIntExtra( AppConstants.extraPlanId, 0 );
		int perWeek = ExerciseRepository.getInstance( this ).getPlan( planId ).getDays().size();
		List<Day> days = DayRepo.loadDaysSorted( this );
		weekDays = days.subList( Math.min( week * perWeek, days.size() ), Math.min( ( week + 1 ) * perWeek, days.size() ) );

		( (TextView) findViewById( R.id.tv_title ) ).setText( getString( R.string.week ) + " " + ( week + 1 ) );
		RadioGroup list = findViewById( R.id.rg_dates );
		for ( Day day : weekDays ) {
			RadioButton row = (RadioButton) getLayoutInflater().inflate( R.layout.radio_button, list, false );
			showDay( row, day );
			row.setOnClickListener( v -> pickDate( row, day ) );
			list.addView( row );
		}
		findViewById( R.id.tv_cancel ).setOnClickListener( v -> finish() );
		findViewById( R.id.tv_done ).setOnClickListener( v -> {
			setResult( RESULT_OK );
			finish();
		} );
	}

	public void showDay( RadioButton row, Day day ) {
		row.setText( getString( R.string.day_capital_first_letter ) + " " + day.getTrainingDayNumber() + ": "
				+ new DateTime( day.getDate() ).toString( AppConstants.ddMMyyyyFormat ) );
	}

	public void pickDate( RadioButton row, Day day ) {
		DateTime date = new DateTime( day.getDate() );
		new DatePickerDialog( this, ( picker, year, month, dayOfMonth ) -> {
			day.setDate( new DateTime( year, month + 1, dayOfMonth, 0, 0 ).toDate() );
			DayRepo.saveDay( this, day );
			showDay( row, day );
		}, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth() ).show();
	}
}
