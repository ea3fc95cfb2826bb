package pl.zenteno.android.fitman.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.adapter.ExercisePagerAdapter;
import app.model.ExerciseRepository;
import app.util.AppConstants;
import pl.zenteno.android.fitman.R;
import workout.plan.ExerciseModel;

/**
 * Exercises one page each: those of a plan's training day, or those of a body part opened at the
 * exercise named.
 */
public class SelectedExercisesActivity extends TVActivity {

	public ViewPager viewPager;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_selected_exercises );
		viewPager = findViewById( R.id.view_pager );
		ExerciseRepository repository = ExerciseRepository.getInstance( this );
		int planId = getIntent().getIntExtra( AppConstants.extraPlanId, 0 );
		// Two modes: one training day of a plan, or all exercises of one body part.
		if ( getIntent().getBooleanExtra( AppConstants.extraAreDayExercises, false ) ) {
			// Day numbers start at 1, which is the default when the extra is missing.
			int dayNumber = getIntent().getIntExtra( AppConstants.extraTrainingDayNumber, 1 );
			ArrayList<ExerciseModel> exercises = repository.getExercisesForSection( planId, dayNumber );
			// -1 marks the unused body part in day mode. The other branch passes -1 for the day
			// instead.
			viewPager.setAdapter( new ExercisePagerAdapter( this, getSupportFragmentManager(), planId, dayNumber, -1, exercises ) );
		} else {
			int bodyPart = getIntent().getIntExtra( AppConstants.extraBodyPartId, 0 );
			ArrayList<ExerciseModel> exercises = repository.getExercisesByTarget( bodyPart );
			viewPager.setAdapter( new ExercisePagerAdapter( this, getSupportFragmentManager(), planId, -1, bodyPart, exercises ) );
			// Opens at the named exercise, using its position within that body part's list.
			viewPager.setCurrentItem( repository.getExercisePosition( bodyPart,
					getIntent().getStringExtra( AppConstants.extraExerciseNameToOpen ) ) );
		}
	}
}
