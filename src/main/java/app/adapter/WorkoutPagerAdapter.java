package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.ExercisePagerFragment;
import app.model.ExerciseRepository;
import workout.plan.TrainingDay;

public class WorkoutPagerAdapter extends FragmentStatePagerAdapter {
	
	public TrainingDay selectedDay;
	public int planId;
	public int dayNumber;
	
	public WorkoutPagerAdapter(FragmentManager fm, Context context,
			int planId, int dayNumber) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.planId = planId;
		this.dayNumber = dayNumber;
		
		// The page set comes from the plan's training day whose number equals dayNumber; if none
		// matches, the adapter has no pages.
		for (TrainingDay day : ExerciseRepository.getInstance(context).getPlan(planId).getDays()) {
			if (day.getTrainingDayNumber() == dayNumber){
				this.selectedDay = day;
				break;
			}
		}
		
	}

	// page count
	@Override
	public int getCount() {
		return selectedDay!= null && selectedDay.getExercises() != null  
				? selectedDay.getExercises().size() : 0;
	}

	// page fragment
	@Override
	public Fragment getItem(int position) {
		// Fragments get only indexes and ids and look up their own exercise.
		return ExercisePagerFragment.newInstance(position, planId, dayNumber);

	}

}
