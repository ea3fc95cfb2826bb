package app.model;

import android.content.Context;
import android.util.SparseArray;

import greendao.database.Exercise;

import java.util.ArrayList;
import java.util.List;

import db.repo.ExerciseRepo;
import workout.plan.ExerciseModel;
import workout.plan.TrainingDay;
import workout.plan.TrainingPlan;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DbModelMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * A single shared holder of the plans read from the raw resource "fitmen_json", with each plan
 * also indexed by its plan id.
 */
public class ExerciseRepository {

    public ArrayList<TrainingPlan> plans;

    public SparseArray<TrainingPlan> plansById;

    public static volatile ExerciseRepository  instance;

    public Context context;

    public ExerciseRepository(Context context) {

        this.context = context;

        String jsonString = AppUtils.readRawText(context, context.getResources().getIdentifier("fitmen_json", "raw", context.getPackageName()));

        plans = new Gson().fromJson(jsonString, new TypeToken<ArrayList<TrainingPlan>>(){}.getType());

        plansById = new SparseArray<>();

        // If two plans share an id, both stay in plans, but plansById keeps only the later one.
        for (TrainingPlan plan: plans) {
            plansById.put(plan.getPlanId(), plan);
        }

    }

    public static ExerciseRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ExerciseRepository.class) {
                if (instance == null) {
                    // Holds the application context so the singleton does not keep an activity.
                    // The context from the first call is used, and later ones are ignored.
                    instance = new ExerciseRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ArrayList<TrainingPlan> getPlans() {
        return plans;
    }

    /**
     * Get string name of body part by target id from {@link AppConstants}
     * @param target id
     * @return name string
     */
    public String getBodyPartName(int target) {
        return context.getString(AppConstants.bodyPartNames.get(target));
    }

    /**
     * Get section model
     * @param planId plan Id
     * @param dayNumber training day number
     * @return section instance
     */
    public TrainingDay getSection(int planId, int dayNumber) {
        if (plansById.get(planId, null) == null) {
            return null;
        }

        TrainingPlan trainingPlan = this.getPlan(planId);
        ArrayList<TrainingDay> sections = trainingPlan.getDays();
        if (sections !=null && !sections.isEmpty()) {
            for (TrainingDay section : sections) {
                // The first match wins.
                if (section.getTrainingDayNumber() == dayNumber) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Get list of exercises for specified body part
     * @param target body part id
     * @return list of exercises for requested body part
     */
    public ArrayList<ExerciseModel> getExercisesByTarget(int target) {
        ArrayList<ExerciseModel> result = new ArrayList<>();
        // Reads and maps every stored exercise on each call. The result keeps storage order.
        List<Exercise> exercises = ExerciseRepo.getAllExercises(context);

        if (exercises!=null && !exercises.isEmpty()) {
            for (Exercise e: exercises) {
                ExerciseModel exerciseModel = DbModelMapper.toExerciseModel(context, e);
                if (exerciseModel.bodyPartIds.contains(target)) {
                    result.add(exerciseModel);
                }
            }
        }

        return result;
    }

    /**
     * Returns an index into the same filtered list that getExercisesByTarget builds.
     */
    public int getExercisePosition(int target, String exercise) {
        int pos = 0;
        ArrayList<ExerciseModel> items = new ArrayList<>();
        List<Exercise> exercises = ExerciseRepo.getAllExercises(context);

        if (exercises!=null && !exercises.isEmpty()) {
            for (Exercise e: exercises) {
                ExerciseModel exerciseModel = DbModelMapper.toExerciseModel(context, e);
                if (exerciseModel.bodyPartIds.contains(target)) {
                    items.add(exerciseModel);
                }
            }
        }

        if (!items.isEmpty()) {
            for (int i=0; i<items.size(); i++) {
                if (items.get(i).exerciseName.equals(exercise)) {
                    // If the name occurs more than once, the last index wins. No match returns 0,
                    // the same as the first item.
                    pos = i;
                }
            }
        }

        return pos;
    }

    /**
     * Get exercises of a plan's section
     * @param planId plan Id
     * @param dayNumber training day number
     * @return exercises of the requested section or an empty list
     */
    public ArrayList<ExerciseModel> getExercisesForSection(int planId, int dayNumber) {

        TrainingPlan plan = this.getPlan(planId);
        if (plan == null || plan.getDays() == null) return new ArrayList<>();

        for (TrainingDay section: plan.getDays()) {
            if (section.getTrainingDayNumber() == dayNumber) {
                return section.getExercises();
            }
        }
        // Returned when no day of the plan has that number.
        return new ArrayList<>();
    }

    /**
     * Get plan model by id
     * @param fitmenId plan id
     * @return requested plan model or <b>null</b>
     */
    public TrainingPlan getPlan(int fitmenId) {

        // Returns null for an unknown id, so callers must check it.
        if (plansById.get(fitmenId, null) == null) {
            return null;
        }

        return plansById.get(fitmenId);
    }

}
