package workout.plan;

import d.d.f.s.c_2;

import java.util.ArrayList;

/**
 * One training day of a plan, filled from JSON by the field names in the c_2 annotations.
 */
public class TrainingDay {

    @c_2("trainingDayNumber")
    private int trainingDayNumber;

    @c_2("bodyParts")
    private String bodyParts;

    @c_2("exercises")
    private ArrayList<Exercise2> exercises;

    public String getBodyParts() {
        return bodyParts;
    }

    public ArrayList<Exercise2> getExercises() {
        return exercises;
    }

    public int getTrainingDayNumber() {
        return trainingDayNumber;
    }
}
