package pl.zenteno.android.fitman.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.ExerciseRepository;
import app.util.AppConstants;
import pl.zenteno.android.fitman.R;
import workout.plan.TrainingDay;
import workout.plan.TrainingPlan;

/**
 * A plan's details: its image, name, description, equipment and training days.
 */
public class PlanDetailsActivity extends TVActivity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_plan_details );
		// Plan id 0 is used when the extra is missing.
		TrainingPlan plan = ExerciseRepository.getInstance( this ).getPlan( getIntent().getIntExtra( AppConstants.extraPlanId, 0 ) );
		( (ImageView) findViewById( R.id.iv_plan ) ).setImageResource(
				getResources().getIdentifier( plan.getImage(), "drawable", getPackageName() ) );
		( (TextView) findViewById( R.id.tv_plan_type ) ).setText( plan.getName() );
		( (TextView) findViewById( R.id.tv_description ) ).setText( plan.getDescription() );
		ArrayList<String> equipment = new ArrayList<>();
		// Every equipment id of the plan must have an entry in equipmentNames.
		for ( int id : plan.getEquipmentIds() ) equipment.add( getString( AppConstants.equipmentNames.get( id ) ) );
		( (TextView) findViewById( R.id.tv_equipment ) ).setText( TextUtils.join( ", ", equipment ) );
		ArrayList<String> days = new ArrayList<>();
		for ( TrainingDay day : plan.getDays() ) {
			// One line per day: the day letter, number and body parts. With day letter D this
			// reads "D 2: Chest, Back".
			days.add( getString( R.string.day_capital_first_letter ) + " " + day.getTrainingDayNumber() + ": " + day.getBodyParts() );
		}
		( (TextView) findViewById( R.id.tv_days ) ).setText( TextUtils.join( "\n", days ) );
		// Set at creation, so the caller gets RESULT_OK however this screen is left.
		setResult( RESULT_OK );
	}
}
