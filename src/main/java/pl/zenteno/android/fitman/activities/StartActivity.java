/*
 * First-run setup screen that decides whether the user still has to choose a training level and a
 * default training time. onCreate reads the saved plan id and time from the default shared
 * preferences. It either waits for the consent flow, which comes back through onActivityResult
 * with request code 9999, or calls proceedToNextScreen at once. proceedToNextScreen opens
 * MainActivity when both values are saved and otherwise builds the setup UI. On that UI, a radio
 * choice and two presses of Next lead to the values being saved. The time picker is looked up by a
 * fixed fragment tag, so after the activity is recreated the same dialog is reused and onResume
 * hooks it back to this instance.
 */
package pl.zenteno.android.fitman.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.analytics.tracker.AnalyticsTracker;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;

import org.joda.time.DateTime;

import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.fitman.MainActivity;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.services.ExerciseDbPopulatingService;

public class StartActivity extends TVActivity implements TimePickerDialog.OnTimeSetListener {
	public static final String TAG = FitLog.buildTag( "StartActivity" );

	public SharedPreferences prefs;

	/**
	 * Null means no time yet; when set, it is text that AppConstants.timeFormat can parse and that
	 * onTimeSet produces with the same format.
	 */
	public String defaultTrainingTime;
	/**
	 * The chosen value is also what gets stored as the selected training plan id, so a missing
	 * preference reads back as -1, meaning "not chosen".
	 */
	public int trainingBeforeStatus = -1; // 0 : no, 1 : one month, 2 : two months

	public DateTime today;

	// View's
	public TextView nextButton;
	public TextView pickTimeView;
	public RadioGroup radioGroup;
	public LinearLayout defaultTimeLayout;
	public LinearLayout beforeTrainingLayout;


	public StartActivity() {
		// Only a first value; onNextClicked recomputes it just before saving.
		today = DateTime.now().withTimeAtStartOfDay();
	}


	/**
	 * Next works in steps. If a level is chosen but no time is set, the time defaults to 18:00 and
	 * the layouts swap. If no level is chosen, a toast appears. Otherwise everything is saved.
	 * Example: the user picks "one month" (status 1) with no time, and the first press swaps to
	 * the time layout; the second press saves 1, today's date and "18:00".
	 */
	private void onNextClicked( View v ) {
		if ( trainingBeforeStatus != -1 && defaultTrainingTime == null ) {
			// default, time not picked
			defaultTrainingTime = "18:00";
			beforeTrainingLayout.setVisibility( View.GONE );
			defaultTimeLayout.setVisibility( View.VISIBLE );
		} else if ( trainingBeforeStatus == -1 ) {
			Toast.makeText( getApplicationContext(), R.string.choose_before_training_status, Toast.LENGTH_SHORT ).show();
		} else {
			// Recomputed so the saved start date is the day of saving, even if the screen stayed
			// open past midnight.
			today = DateTime.now().withTimeAtStartOfDay();
			prefs.edit()
					.putInt( AppConstants.selectedTrainingPlanId, trainingBeforeStatus )
					.putString( AppConstants.startDate, today.toString( AppConstants.ddMMyyyyFormat ) )
					.putString( AppConstants.defaultTrainingTime, defaultTrainingTime )
					.apply();
			AppUtils.updateTrainingDays( getApplicationContext(), trainingBeforeStatus, false );
			startActivity( new Intent( this, MainActivity.class ) );
			AnalyticsTracker.trackPartialPageView( this );
			// Finishing removes the setup screen, so Back from MainActivity does not return here.
			finish();
		}
	}

	private void onPickTimeClicked( View v ) {
		// Nothing happens until a time exists, which the first Next press ensures before the time
		// layout is shown.
		if ( defaultTrainingTime != null ) {

			DateTime pickedDateTime = AppConstants.timeFormat.parseDateTime( defaultTrainingTime );

			// Reusing a dialog already held by the fragment manager, for example after rotation,
			// avoids creating a second picker.
			TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag( "pl.zenteno.android.fitman.DATE_PICKER_TAG" );
			if ( tpd == null ) {
				// The last argument puts the picker in 24-hour mode, starting from the current
				// default time.
				tpd = TimePickerDialog.newInstance( this, pickedDateTime.getHourOfDay(), pickedDateTime.getMinuteOfHour(), true );
			}

			// Skips show() when the reused dialog is already attached, so it is not added twice.
			if ( !tpd.isAdded() ) {
				tpd.setAccentColor( ContextCompat.getColor( this, R.color.colorAccent ) );
				tpd.show( getSupportFragmentManager(), "pl.zenteno.android.fitman.DATE_PICKER_TAG" );
			}
		}
	}

	private void onTrainingBeforeChecked( RadioGroup radioGroup, int id ) {
		// An id that is not one of the three buttons leaves the previous status unchanged.
		switch ( id ) {
			case R.id.rb_no_training_before:
				trainingBeforeStatus = 0;
				break;
			case R.id.rb_one_month_training:
				trainingBeforeStatus = 1;
				break;
			case R.id.rb_two_months_training:
				trainingBeforeStatus = 2;
				break;
		}
	}

	@Override
	public void onTimeSet( TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second ) {
		// Only the hour and minute matter, because the result is formatted with timeFormat. For
		// example, 7 and 5 give today's date at 07:05.
		DateTime pickedDateTime = new DateTime().withHourOfDay( hourOfDay ).withMinuteOfHour( minute );
		String pickedTime = pickedDateTime.toString( AppConstants.timeFormat );
		FitLog.debug( TAG, "onTimeSet: " + pickedDateTime.toString( AppConstants.dateTimeSecondsFormat ) );

		// The two trailing spaces match the initial "18:00  " label set in initScreen.
		pickTimeView.setText( pickedTime + "  " );
		defaultTrainingTime = pickedTime;
		FitLog.debug( TAG, "defaultTrainingTime: " + defaultTrainingTime );
	}

	/**
	 * Runs only when setup is still needed. It inflates the layout, binds views, starts populating
	 * the exercise database and wires the listeners.
	 */
	public final void initScreen() {
		setContentView( R.layout.activity_start );

		bindViews();

		ExerciseDbPopulatingService.startPopulation( getApplicationContext(),
				new Intent( getApplicationContext(), ExerciseDbPopulatingService.class ) );

		// The label always starts at 18:00, even when a different time was loaded from
		// preferences.
		pickTimeView.setText( "18:00  " );

		// listeners
		nextButton.setOnClickListener( v -> onNextClicked( v ) );
		defaultTimeLayout.setOnClickListener( view -> onPickTimeClicked( view ) );
		radioGroup.setOnCheckedChangeListener( ( radioGroup, id ) -> onTrainingBeforeChecked( radioGroup, id ) );

		AnalyticsTracker.trackPartialPageView( this );

	}

	public final void bindViews() {
		nextButton = (TextView) findViewById( R.id.tv_next );
		pickTimeView = (TextView) findViewById( R.id.tv_pick_time );
		radioGroup = (RadioGroup) findViewById( R.id.radio_group );
		defaultTimeLayout = (LinearLayout) findViewById( R.id.ll_default_training_time );
		beforeTrainingLayout = (LinearLayout) findViewById( R.id.ll_before_training_status );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		// A consent result of OK continues to the normal flow; any other result closes this
		// screen.
		if ( requestCode == 9999 ) {
			if ( resultCode == RESULT_OK ) {
				proceedToNextScreen();
			} else {
				finish();
			}
		} else {
			super.onActivityResult( requestCode, resultCode, intent );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
				/* init facebook sdk */
		FacebookSdk.sdkInitialize( getApplicationContext() );

		// Loaded before the consent check so that proceedToNextScreen, whether called here or from
		// onActivityResult, sees the saved values.
		loadPreferences();

		getWindow().setBackgroundDrawableResource( R.color.white_dark );

		// When startIfNotAccepted returns true the consent flow runs first and onActivityResult continues; when
		// false, go on now.
		if ( !RodoAppConnector.startIfNotAccepted( this, R.color.colorPrimaryDark ) ) {
			proceedToNextScreen();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Logs 'app deactivate' App Events.
		AppEventsLogger.deactivateApp( getApplicationContext(), getString( R.string.facebook_app_id ) );
	}


	@Override
	public void onResume() {
		super.onResume();

		// A picker restored after recreation still points at the old activity instance, so its
		// listener is set again to this one.
		TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag( "pl.zenteno.android.fitman.DATE_PICKER_TAG" );
		if ( tpd != null ) {
			tpd.setOnTimeSetListener( this );
		}

		// Logs 'app activate' App Events.
		AppEventsLogger.activateApp( getApplicationContext(), getString( R.string.facebook_app_id ) );
	}

	public final void loadPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences( this );
		trainingBeforeStatus = prefs.getInt( AppConstants.selectedTrainingPlanId, -1 );
		defaultTrainingTime = prefs.getString( AppConstants.defaultTrainingTime, null );
	}

	public final void proceedToNextScreen() {
		// If either value is missing, the setup UI is shown instead of the main screen.
		if ( trainingBeforeStatus == -1 || defaultTrainingTime == null ) {
			initScreen();
		} else {
			openMainScreen();
		}
	}

	public final void openMainScreen() {
		startActivity( new Intent( this, MainActivity.class ) );
		AnalyticsTracker.trackPartialPageView( this );
		finish();
	}
}
