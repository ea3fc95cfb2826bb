/*
 * Rebuilds the local exercise and image tables from the training plans that ExerciseRepository
 * returns, as background work queued through JobIntentService. Each run first deletes every stored
 * exercise and image. It then walks plans, days and exercises. Each exercise not already stored is
 * saved with its day number, together with one image row per image URL, in list order.
 */
package pl.zenteno.android.fitman.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import greendao.database.Exercise;
import greendao.database.Image;

import app.model.ExerciseRepository;
import workout.plan.ExerciseModel;
import workout.plan.TrainingDay;
import workout.plan.TrainingPlan;
import db.repo.ExerciseRepo;
import db.repo.ImageRepo;
import app.util.FitLog;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDbPopulatingService extends JobIntentService {

    public static final String TAG = FitLog.buildTag("ExerciseDbPopulatingService");

    public static void startPopulation(Context context, Intent intent) {
        // Work is enqueued under the fixed job id 1001. JobIntentService handles queued work one
        // item at a time on a single background thread, so runs do not overlap.
        JobIntentService.enqueueWork(context, ExerciseDbPopulatingService.class, 1001, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        FitLog.debug(TAG, "onHandleWork");
        populateExerciseDb();
    }

    public final void populateExerciseDb() {

        // Deletion happens before the plans are read, so a null or empty plan list leaves both
        // tables empty.
        ExerciseRepo.deleteAllExercises(getApplicationContext());
        ImageRepo.deleteAllImages(getApplicationContext());

        ExerciseRepository exerciseRepository = ExerciseRepository.getInstance(getApplicationContext());

        ArrayList<TrainingPlan> trainingPlans = exerciseRepository.getPlans();

        if (trainingPlans == null || trainingPlans.isEmpty()) {
            return;
        }

        for (TrainingPlan trainingPlan : trainingPlans) {

            ArrayList<TrainingDay> trainingDayList = trainingPlan.getDays();
            if (trainingDayList == null || trainingDayList.isEmpty()) {
                continue;
            }

            for (TrainingDay trainingDay : trainingDayList) {
                ArrayList<ExerciseModel> exercises = trainingDay.getExercises();

                if (exercises == null || exercises.isEmpty()) {
                    continue;
                }

                for (ExerciseModel exerciseModel : exercises) {
                    // Exercises that hasExercise reports as stored are skipped together with their
                    // images. An exercise repeated across days therefore keeps the day number it
                    // was first saved with.
                    if (!ExerciseRepo.hasExercise(getApplicationContext(), exerciseModel)) {
                        ExerciseRepo.saveExercise(getApplicationContext(), exerciseModel, trainingDay.getTrainingDayNumber());

                        List<String> imageNames = exerciseModel.imageUrls;
                        if (imageNames == null || imageNames.isEmpty()) {
                            continue;
                        }
                        int position = 0;
                        for (String url : imageNames) {
                           // Reads the just-saved row back by name to get its database id for the
                           // image's foreign key. This lookup is repeated for every URL.
                           Exercise exercise = ExerciseRepo.findExerciseByName(getApplicationContext(), exerciseModel.exerciseName);
                           if (exercise != null) {
                               // A null id lets the database assign one. The position is the URL's
                               // index in the list, so three URLs get positions 0, 1 and 2. The
                               // counter advances even when the lookup fails, so positions stay
                               // aligned with the list.
                               Image image = new Image(null, exercise.getId(), url, position);
                               ImageRepo.saveImage(getApplicationContext(), image);
                           }
                           position++;
                        }
                    }
                }
            }
        }
    }
}
