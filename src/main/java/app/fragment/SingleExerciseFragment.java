/*
 * Shows one exercise: its name, description, equipment, body parts and an image flipper.
 * newInstance packs a list index, plan, day number and body-part id into the arguments. onCreate
 * prepares the image loader and picks the exercise from one of two repository lists. onCreateView
 * builds the text fields from that exercise and fills the flipper with one numbered page per
 * image.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.FitLog;
import app.model.ExerciseRepository;
import workout.plan.ExerciseModel;

import pl.zenteno.android.fitman.R;

public class SingleExerciseFragment extends Fragment
{

    /**
     * No separator is added between the package name and the suffix.
     */
    public static final String EXTRA_EXERCISE_ID = AppConstants.packageName + "EXTRA_EXERCISE_ID";
    public static final String TAG = FitLog.buildTag("SingleExerciseFragment");

    public View rootView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView equipmentText;
    public TextView bodyPartsText;
    public ExerciseModel exercise;
    public ViewFlipper imageFlipper;

    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    /**
     * All four values go into the arguments so onCreate can rebuild the exercise after the
     * fragment is recreated.
     */
    public static SingleExerciseFragment newInstance(int exerciseId, int planId , int dayNumber, int bodyPartId)
    {
        SingleExerciseFragment singleExerciseFragment = new SingleExerciseFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_EXERCISE_ID, exerciseId);
        arguments.putInt(AppConstants.selectedTrainingPlanId , planId);
        arguments.putInt(AppConstants.extraTrainingDayNumber, dayNumber);
        arguments.putInt(AppConstants.extraBodyPartId, bodyPartId);
        singleExerciseFragment.setArguments(arguments);
        return singleExerciseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initImageLoader();
        // This value is used as a position in the list below, not matched against exercise ids.
        int exerciseId = getArguments().getInt(EXTRA_EXERCISE_ID);
        int trainingDayNumber = getArguments().getInt(AppConstants.extraTrainingDayNumber);
        int bodyPartId = getArguments().getInt(AppConstants.extraBodyPartId);
        int selectedTrainingPlanId = getArguments().getInt(AppConstants.selectedTrainingPlanId);
        List<ExerciseModel> exercises;
        // A day number of -1 selects exercises by body part; any other value reads the plan's
        // section for that day.
        if(trainingDayNumber!=-1)
            exercises = ExerciseRepository.getInstance(getActivity()).getExercisesForSection(selectedTrainingPlanId, trainingDayNumber);
        else
            exercises = ExerciseRepository.getInstance(getActivity()).getExercisesByTarget(bodyPartId);
        // Index into whichever list was chosen; it must lie within that list's size.
        exercise = exercises.get(exerciseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frag_single_exercise, container, false);
        bindViews();
        titleText.setText(exercise.exerciseName);
        descriptionText.setText(exercise.description.trim());
        StringBuilder sb = new StringBuilder();
        // Each equipment id is mapped through AppConstants.equipmentNames to a string resource.
        // Lines are joined with newlines and none follows the last, e.g. two ids give name1, a
        // newline, then name2.
        for (int i = 0; i < exercise.equipmentIds.size() ; i++)
        {
            int equipmentId = exercise.equipmentIds.get(i);
            sb.append(getString(AppConstants.equipmentNames.get(equipmentId)));
            if(i!=exercise.equipmentIds.size()-1)
                sb.append("\n");

        }
        equipmentText.setText(sb.toString());
        ArrayList<Integer> bodyParts = exercise.bodyPartIds;
        StringBuilder bodyPartsSb = new StringBuilder();

        // A null or empty body-part list leaves the label blank; names are joined the same way as
        // the equipment.
        if (bodyParts != null && !bodyParts.isEmpty())
        {
            for (int i = 0; i < bodyParts.size() ; i++)
            {
                Integer bodyPart = bodyParts.get(i);
                String part = ExerciseRepository.getInstance(getActivity()).getBodyPartName(bodyPart);
                bodyPartsSb.append(part);
                if(i!=bodyParts.size()-1)
                    bodyPartsSb.append("\n");
            }
        }

        bodyPartsText.setText(bodyPartsSb.toString());

        addExerciseImages();

        return rootView;
    }


    /**
     * Adds one page to the flipper per image name, labelled from 1.
     */
    public final void addExerciseImages()
    {
        FitLog.debug(TAG, "exercise.images.size() is " + exercise.imageUrls.size());
        for (int i = 0; i < exercise.imageUrls.size(); i++)
        {
            String imgUrl = exercise.imageUrls.get(i);
            View imageView = View.inflate(getActivity(), R.layout.item_image, null);

            final ImageView image = (ImageView) imageView.findViewById(R.id.iv_exercise);
            TextView position = (TextView) imageView.findViewById(R.id.tv_position);

            //adds 1 to indexer
            position.setText(String.valueOf(i + 1));
            // The image name is looked up as a drawable resource name in the app's package;
            // getIdentifier returns 0 when none exists.
            int id = getResources().getIdentifier(imgUrl, "drawable", getActivity().getPackageName());
            imageLoader.displayImage("drawable://" + id, image, displayOptions);
            imageFlipper.addView(imageView);
        }

        // With zero or one image, the in and out animations are removed from the flipper.
        if (exercise.imageUrls.size() <= 1)
        {
            imageFlipper.setInAnimation(null);
            imageFlipper.setOutAnimation(null);
        }
    }

    /**
     * Called from onCreate, so the loader and options exist before addExerciseImages uses them in
     * onCreateView.
     */
    public final void initImageLoader()
    {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // EXACTLY asks the loader to decode the image scaled to the target view's size.
        builder.imageScaleType(ImageScaleType.EXACTLY);
        displayOptions = builder.build();
    }


    public final void bindViews()
    {
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        bodyPartsText = (TextView) rootView.findViewById(R.id.tv_body_parts);
        equipmentText = (TextView) rootView.findViewById(R.id.tv_equipment);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_description);
        imageFlipper = (ViewFlipper) rootView.findViewById(R.id.view_flipper_images);
    }
}
