/*
 * Shows exercises as image cards in a RecyclerView and opens SelectedExercisesActivity for a
 * tapped card. sections mark where each body part's run of exercises begins in the flat exercises
 * list. A click maps its adapter position to the section whose range holds it, and openExercise
 * sends that section's body part along with the exercise name. Thumbnails load through the
 * Universal Image Loader singleton, configured in the constructor, from a drawable resource looked
 * up by name.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.analytics.tracker.AnalyticsTracker;
import app.model.ExerciseSection;
import workout.plan.ExerciseModel;
import app.util.AppConstants;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.SelectedExercisesActivity;

public class ExerciseGridAdapter extends RecyclerView.Adapter<ExerciseGridAdapter.GridViewHolder> {

	/**
	 * Flat list indexed by adapter position; its size is the item count.
	 */
	public ArrayList<ExerciseModel> exercises;
	/**
	 * Read in list order, each section spanning from its firstPosition up to the next section's
	 * firstPosition, and the last one to the end.
	 */
	public ArrayList<ExerciseSection> sections;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public Context context;

	public ExerciseGridAdapter(Context context, ArrayList<ExerciseModel> exercises,
							   ArrayList<ExerciseSection> sections) {
		this.context = context;
		this.exercises = exercises;
		this.sections = sections;
		setUpImageLoading();
	}

	/**
	 * Linear scan for the section that holds position: with sections starting at 0 and 5, position
	 * 4 opens the first and position 7 the second, while a position before the first section's
	 * start opens nothing.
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
	 * Records a partial page view, then starts the activity with false as extraAreDayExercises
	 * along with the section's body part and the exercise name.
	 */
	public final void openExercise(ExerciseSection section, String exerciseName) {

		Intent intent = new Intent(context, SelectedExercisesActivity.class);
		AnalyticsTracker.trackPartialPageView(context);
		intent.putExtra(AppConstants.extraAreDayExercises, false);
		intent.putExtra(AppConstants.extraBodyPartId, section.bodyPart);
		intent.putExtra(AppConstants.extraExerciseNameToOpen, exerciseName);
		context.startActivity(intent);

	}

	public static class GridViewHolder extends RecyclerView.ViewHolder{

		public final TextView titleView;
		public ImageView imageView;
		public CardView cardView;

		public GridViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			imageView = (ImageView) itemView.findViewById(R.id.iv_exercise);
			cardView = (CardView) itemView.findViewById(R.id.card_view);

		}
	}

	@Override
	public int getItemCount() {
		return exercises.size();
	}

	/**
	 * Universal Image Loader needs its singleton initialised before displayImage is called;
	 * EXACTLY scales each decoded image down to the target view's size.
	 */
	public final void setUpImageLoading(){
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	public void onBindViewHolder(GridViewHolder gridViewHolder, final int i) {

		final ExerciseModel item = exercises.get(i);
		gridViewHolder.titleView.setText(item.exerciseName);

		if (item.imageUrls != null && !item.imageUrls.isEmpty()) {
			// the middle image of the exercise is used as its thumbnail
			String icon = item.imageUrls.get(item.imageUrls.size() / 2);
			int resource = context.getResources().getIdentifier(icon,
					"drawable", context.getPackageName());
			this.imageLoader.displayImage("drawable://" + resource, gridViewHolder.imageView, displayOptions);
		} else {
			// A recycled holder would otherwise keep the previous exercise's thumbnail.
			this.imageLoader.cancelDisplayTask(gridViewHolder.imageView);
			gridViewHolder.imageView.setImageDrawable(null);
		}

		gridViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the position i from bind time along with its item.
				onItemClick(i, item, v);
			}
		});
	}

	@Override
	public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against parent without attaching, so the card gets the parent's layout params
		// and RecyclerView attaches it itself.
		View itemView = LayoutInflater.from(context).inflate(R.layout.grid_item_exercise, parent, false);
		return new GridViewHolder(itemView);
	}
}
