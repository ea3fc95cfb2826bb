package workout.plan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One training day of a plan, filled from JSON by the field names in the SerializedName annotations.
 */
public class TrainingDay {

    @SerializedName("trainingDayNumber")
    private int trainingDayNumber;

    @SerializedName("bodyParts")
    private String bodyParts;

    @SerializedName("exercises")
    private ArrayList<ExerciseModel> exercises;

    public String getBodyParts() {
        return bodyParts;
    }

    public ArrayList<ExerciseModel> getExercises() {
        return exercises;
    }

    public int getTrainingDayNumber() {
        return trainingDayNumber;
    }
}
