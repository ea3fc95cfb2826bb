/*
 * Converts between the greenDAO entities Day and Exercise and the app's TrainingDay and
 * ExerciseModel types. Body part and equipment ids are kept in the database as JSON-style strings
 * and become integer lists in the model. Writing uses ArrayList.toString and reading uses the
 * shared Gson instance, so the two directions must keep a format both can read. Image names come
 * from ImageRepo, looked up by exercise id.
 */
package app.util;

import android.content.Context;

import greendao.database.Day;
import greendao.database.Exercise;
import greendao.database.Image;

import java.util.ArrayList;
import java.util.List;

import workout.plan.ExerciseModel;
import workout.plan.TrainingDay;
import db.repo.ImageRepo;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

public class DbModelMapper {

    /**
     * The two trailing nulls, together with the null id, stay unset. The day number comes from the
     * TrainingDay and the date from the DateTime.
     */
    public static Day createDay(TrainingDay trainingDay, DateTime dateTime, int visualPosition, String trainingPlanId) {
        return new Day(
                null,
                trainingDay.getTrainingDayNumber(),
                dateTime.toDate(),
                visualPosition,
                null,
                null,
                trainingPlanId
        );
    }

    public static ExerciseModel toExerciseModel(Context context, Exercise exercise) {
        // Gson returns null for a null string, so a null column gives a null list in the model
        // rather than an empty one.
        ArrayList<Integer> bodyPartIds = AppConstants.gson.fromJson(exercise.getBodyParts(), new TypeToken<ArrayList<Integer>>() {
        }.getType());
        ArrayList<Integer> equipmentIds = AppConstants.gson.fromJson(exercise.getEquipment(), new TypeToken<ArrayList<Integer>>() {
        }.getType());
        List<Image> images = ImageRepo.getImagesForExercise(context, exercise.getId());
        ArrayList<String> imagePaths = new ArrayList<>();
        // A null or empty image result leaves imagePaths empty instead of null.
        if (images != null && !images.isEmpty()) {
            for (Image exerciseImage : images) {
                imagePaths.add(exerciseImage.getName());
            }
        }
        // The Long id is unboxed and then narrowed to int. An id above Integer.MAX_VALUE would
        // wrap to a different value.
        return new ExerciseModel(
                (int) (long) exercise.getId(),
                exercise.getName(),
                exercise.getDescription(),
                equipmentIds,
                exercise.getRepeatCount(),
                exercise.getSeriesCount(),
                bodyPartIds,
                imagePaths,
                exercise.getType()
        );
    }

    public static Exercise toExercise(ExerciseModel exerciseModel, long trainingDayId) {
        ArrayList<Integer> bodyPartIds = exerciseModel.bodyPartIds;
        ArrayList<Integer> equipmentIds = exerciseModel.equipmentIds;
        // ArrayList.toString yields text such as "[1, 4]", which toExerciseModel parses back as a
        // JSON array. A null list in the model throws here.
        String bodyPartsJson = bodyPartIds.toString();
        String equipmentsJson = equipmentIds.toString();
        return new Exercise(
                null,
                trainingDayId,
                exerciseModel.exerciseName,
                exerciseModel.repeatCount,
                exerciseModel.seriesCount,
                exerciseModel.description,
                equipmentsJson,
                bodyPartsJson,
                exerciseModel.type
        );
    }
}
