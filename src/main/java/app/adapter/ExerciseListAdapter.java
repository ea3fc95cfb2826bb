/*
 * Lists exercise names in a RecyclerView and opens SelectedExercisesActivity for a tapped name. It
 * uses the same section lookup as the grid adapter: the tapped position picks the section whose
 * range of positions holds it, and that section's body part goes into the intent with the exercise
 * name.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.analytics.tracker.AnalyticsTracker;
import app.model.ExerciseSection;
import workout.plan.ExerciseModel;
import app.util.AppConstants;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.SelectedExercisesActivity;

public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.ListViewHolder> {
	
	public ArrayList<ExerciseModel> exercises;
	public ArrayList<ExerciseSection> sections;
	public Context context;

	public ExerciseListAdapter(Context context, ArrayList<ExerciseModel> exercises,
							   ArrayList<ExerciseSection> sections) {
		this.context = context;
		this.exercises = exercises;
		this.sections = sections;
	}

	/**
	 * Sections are read in list order; with sections starting at 0 and 5, position 4 maps to the
	 * first, position 9 to the second, and a position before 0's section opens nothing.
	 */
	private void onItemClick(int position, ExerciseModel exercise, View view) {
		for (int i = 0; i < sections.size(); i++) {
			ExerciseSection section = sections.get(i);
			if (i != sections.size() - 1) {
				ExerciseSection nextSection = sections.get(i + 1);
				if (position >= section.firstPosition
						&& position < nextSection.firstPosition) {
					openExercise(section, exercise.exerciseName);
					break;
				}
			} else {
				if (position >= section.firstPosition) {
					openExercise(section, exercise.exerciseName);
					break;
				}
			}
		}
	}

	/**
	 * Records a partial page view before starting the activity with false as extraAreDayExercises.
	 */
	public final void openExercise(ExerciseSection section, String exerciseName) {

		Intent intent = new Intent(context, SelectedExercisesActivity.class);
		AnalyticsTracker.trackPartialPageView(context);
		intent.putExtra(AppConstants.extraAreDayExercises, false);
		intent.putExtra(AppConstants.extraBodyPartId, section.bodyPart);
		intent.putExtra(AppConstants.extraExerciseNameToOpen, exerciseName);
		context.startActivity(intent);

	}

	@Override
	public int getItemCount() {
		return exercises.size();
	}

	public class ListViewHolder extends RecyclerView.ViewHolder{

		public TextView nameView;

		public ListViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_exercise);
		}

	}

	@Override
	public void onBindViewHolder(ListViewHolder listViewHolder, final int i) {

		final ExerciseModel item = exercises.get(i);
		listViewHolder.nameView.setText(item.exerciseName);

		// Only the name TextView takes clicks, not the rest of the row.
		listViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(i, item, v);
			}
		});

		
	}

	@Override
	public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context)
				.inflate(R.layout.list_item_exercise, parent, false);
		return new ListViewHolder(itemView);

	}
}
