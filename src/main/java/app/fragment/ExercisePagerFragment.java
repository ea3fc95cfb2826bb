/*
 * Shows a single exercise from one training day of a plan, as one pager page. newInstance stores
 * the exercise position, plan id and day number as arguments. onCreate reads them, picks that
 * day's exercise list from the repository plan and sets up the image loader. onCreateView fills
 * the name, repeat and series counts and one image from the exercise at that position; tapping the
 * description area opens a dialog with the exercise text.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.FitLog;
import app.model.ExerciseRepository;
import workout.plan.TrainingDay;
import workout.plan.ExerciseModel;

import pl.zenteno.android.fitman.R;

public class ExercisePagerFragment extends Fragment {

    /**
     * The keys are prefixed with the package name and are written only by newInstance and read
     * only by onCreate.
     */
    public static final String exercisePositionExtra = AppConstants.packageName + "EXTRA_EXERCISE_POSITION";
    public static final String planIdExtra = AppConstants.packageName + "EXTRA_PLAN_ID";
    public static final String dayNumberExtra = AppConstants.packageName + "EXTRA_DAY_NUMBER";
    public static final String logTag = FitLog.buildTag("ExercisePagerFragment");
    public View rootView;
    public TextView exerciseNameView;
    public TextView seriesCountView;
    public ImageView exerciseImageView;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    public TextView repeatsCountView;
    public int exercisePosition;
    public int planId;
    public ArrayList<ExerciseModel> exercises;
    public TextView repeatsWordView;
    public int dayNumber;
    public LinearLayout descriptionContainer;

    private void showDescriptionDialog(ExerciseModel exercise, View view) {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise_description);

        TextView tvUnderstand = dialog.findViewById(R.id.tv_understand);
        TextView tvDescription = dialog.findViewById(R.id.tv_content);

        tvDescription.setText(exercise.description);
        tvUnderstand.setOnClickListener(bt -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Creating new fragment instance
     */
    public static ExercisePagerFragment newInstance(int exercisePos, int planId, int dayNumber) {
        ExercisePagerFragment fragment = new ExercisePagerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(exercisePositionExtra, exercisePos);
        bundle.putInt(planIdExtra, planId);
        bundle.putInt(dayNumberExtra, dayNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void initImageLoader() {
        imageLoader = ImageLoader.getInstance();

        // EXACTLY has Universal Image Loader decode the image to the target view's size.
        displayOptions = new DisplayImageOptions
                .Builder().imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            // Missing keys fall back to position 0, plan 0 and day 1.
            this.exercisePosition = b.getInt(exercisePositionExtra, 0);
            this.planId = b.getInt(planIdExtra, 0);
            this.dayNumber = b.getInt(dayNumberExtra, 1);
        }

        List<TrainingDay> days = ExerciseRepository.getInstance(getActivity()).getPlan(planId).getDays();
        // Takes the first day whose number matches; if none matches, exercises keeps its previous
        // value, which is null on a new instance.
        for (TrainingDay day : days) {
            if (day.getTrainingDayNumber() == dayNumber) {
                exercises = day.getExercises();
                break;
            }
        }
        initImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_exercise_pager, container, false);
        bindViews();
        ExerciseModel exercise = exercises.get(exercisePosition);

        exerciseNameView.setText(exercise.exerciseName);
        String repeatCount = exercise.repeatCount;
        // Whenever the repeat count contains "sek" or "sec", the separate repeats word is hidden
        // and the count text is shown unchanged.
        if (repeatCount.contains("sek") || repeatCount.contains("sec")) {
            repeatsWordView.setVisibility(View.GONE);
        }
        repeatsCountView.setText(repeatCount);
        seriesCountView.setText(String.valueOf(exercise.seriesCount));

        List<String> pictureNames = exercise.imageUrls;
        if (pictureNames != null && !pictureNames.isEmpty()) {
            // Shows the middle picture: 3 names give index 1, 4 names give index 2.
            int indexForUrl = pictureNames.size() / 2;

            String picturePath = pictureNames.get(indexForUrl);
            int rid = getResources().getIdentifier(picturePath, "drawable", getActivity().getPackageName());

            imageLoader.displayImage("drawable://" + rid, exerciseImageView, displayOptions);
        }
        descriptionContainer.setOnClickListener((View view) -> showDescriptionDialog(exercise, view));

        return rootView;
    }

    /**
     * Binding views
     */
    public final void bindViews() {
        exerciseNameView = rootView.findViewById(R.id.tv_exercise);
        repeatsCountView = rootView.findViewById(R.id.tv_repeats_count);
        repeatsWordView = rootView.findViewById(R.id.tv_repeats_word);
        seriesCountView = rootView.findViewById(R.id.tv_series_count);
        exerciseImageView = rootView.findViewById(R.id.iv_exercise);
        descriptionContainer = rootView.findViewById(R.id.ll_description);
    }
}
