/*
 * Looks up, saves and clears exercise rows through the shared AppDatabase, matching exercises by
 * exact name. saveExercise turns a plan ExerciseModel into an Exercise entity with DbModelMapper,
 * tagged with the given exercises JSON id, and inserts or replaces it.
 */
package db.repo;

import android.content.Context;

import greendao.database.Exercise;
import greendao.database.ExerciseDao;

import java.util.List;

import app.util.DbModelMapper;
import workout.plan.ExerciseModel;

public class ExerciseRepo {

    /**
     * True when any stored exercise has exactly this model's exerciseName; ids are not compared.
     */
    public static boolean hasExercise(Context context, ExerciseModel exercise) {

        List<Exercise> foundExercises = AppDatabase.getInstance(context).getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Name.eq(exercise.exerciseName)).list();

        return foundExercises != null && !foundExercises.isEmpty();
    }

    public static void deleteAllExercises(Context context) {
        AppDatabase.getInstance(context).getExerciseDao().deleteAll();
    }

    public static void saveExercise(Context context, ExerciseModel respExercise, long exercisesJsonId) {

        Exercise exerciseEntity = DbModelMapper.toExercise(respExercise, exercisesJsonId);
        AppDatabase.getInstance(context).getExerciseDao().insertOrReplace(exerciseEntity);
    }

    public static List<Exercise> getAllExercises(Context context) {

        return AppDatabase.getInstance(context).getExerciseDao()
                .queryBuilder().orderAsc(ExerciseDao.Properties.Name).list();
    }

    /**
     * Returns the first row with exactly this name, or null when there is none. If several rows
     * share the name, the query decides which comes first.
     */
    public static Exercise findExerciseByName(Context context, String name) {

        List<Exercise> exercisesWithName = AppDatabase.getInstance(context)
                .getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Name.eq(name)).list();

        if (exercisesWithName != null && !exercisesWithName.isEmpty()) {
            return exercisesWithName.get(0);
        }

        return null;
    }
}
