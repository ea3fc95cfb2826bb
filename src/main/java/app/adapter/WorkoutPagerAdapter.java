package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.WorkoutFragmentFactory;
import app.model.ExerciseRepository;
import workout.plan.TrainingDay;

public class WorkoutPagerAdapter extends FragmentStatePagerAdapter {
	
	public TrainingDay selectedWeek;
	public int planId;
	public int weekId;
	
	public WorkoutPagerAdapter(FragmentManager fm, Context context,
			int planId, int weekId) {
		super(fm, 1);
		this.planId = planId;
		this.weekId = weekId;
		
		// The page set comes from the plan's training day whose number equals weekId; if none
		// matches, the adapter has no pages.
		for (TrainingDay day : ExerciseRepository.getInstance(context).getPlan(planId).getDays()) {
			if (day.getTrainingDayNumber() == weekId){
				this.selectedWeek = day;
				break;
			}
		}
		
	}

	// page count
	@Override
	public int getCount() {
		return selectedWeek!= null && selectedWeek.getExercises() != null  
				? selectedWeek.getExercises().size() : 0;
	}

	// page fragment
	@Override
	public Fragment getItem(int position) {
		// Fragments get only indexes and ids and look up their own exercise.
		return WorkoutFragmentFactory.newInstance(position, planId, weekId);

	}

}
