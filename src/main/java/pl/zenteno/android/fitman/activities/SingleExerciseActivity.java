package pl.zenteno.android.fitman.activities;

import android.os.Bundle;

import app.fragment.SingleExerciseFragment;
import app.model.ExerciseRepository;
import app.util.AppConstants;
import app.util.DbModelMapper;
import db.repo.ExerciseRepo;
import pl.zenteno.android.fitman.R;
import workout.plan.ExerciseModel;

/**
 * One exercise, by name: the page SingleExerciseFragment shows, found through its first body part.
 */
public class SingleExerciseActivity extends TVActivity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_fragment_host );
		// Only on first creation. A recreated activity keeps its restored fragment.
		if ( savedInstanceState == null ) {
			String name = getIntent().getStringExtra( AppConstants.exerciseNameExtra );
			ExerciseModel exercise = DbModelMapper.toExerciseModel( this, ExerciseRepo.findExerciseByName( this, name ) );
			// The exercise must have at least one body part. The first one decides the page.
			int bodyPart = exercise.bodyPartIds.get( 0 );
			int position = ExerciseRepository.getInstance( this ).getExercisePosition( bodyPart, name );
			getSupportFragmentManager().beginTransaction().replace( R.id.fragment_host,
					SingleExerciseFragment.newInstance( position, 0, -1, bodyPart ) ).commit();
		}
	}
}
