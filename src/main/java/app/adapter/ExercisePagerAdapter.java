/*
 * Pages one SingleExerciseFragment per exercise, each titled with a 1-based number. A fragment
 * receives only its index and the plan, level and type ids, and the exercise list is used here
 * only to count pages.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.fragment.SingleExerciseFragment;
import workout.plan.ExerciseModel;

import pl.zenteno.android.fitman.R;

public class ExercisePagerAdapter extends FragmentPagerAdapter {


	public ArrayList<ExerciseModel> exercises;
	public int planId, typeId, levelId;
	public Context context;

	public ExercisePagerAdapter(Context context, FragmentManager fm,
			int planId, int levelId, int typeId, ArrayList<ExerciseModel> exercises) {
		super(fm);
		this.context = context;
		this.exercises = exercises;
		this.typeId = typeId;
		this.levelId = levelId;
		this.planId = planId;
	}

	// page count
	@Override
	public int getCount() {
		return exercises.size();
	}
	
	// page title
	@Override 
	public CharSequence getPageTitle(int position) {
		// Position 0 gives the exercise string followed by " 1".
		return context.getString(R.string.exercise) + " "+ (position +1);
	} 
 
	 // page fragment
	 @Override
     public Fragment getItem(int position) {
         return SingleExerciseFragment.newInstance(position, planId, levelId, typeId);
     }
}
