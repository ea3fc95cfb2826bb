/*
 * Holds one training plan as Gson reads it from JSON, with its days, equipment ids and descriptive
 * fields. DayRepo uses the size of getDays as the number of trainings in a week for its inactivity
 * and week-fill checks.
 */
package workout.plan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingPlan {

    @SerializedName("planId")
    private int planId;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    @SerializedName("equipment")
    private ArrayList<Integer> equipmentIds;

    /**
     * Filled from the JSON key brake.
     */
    @SerializedName("brake")
    private ArrayList<Integer> brakeIds;

    @SerializedName("days")
    private ArrayList<TrainingDay> days;

    public ArrayList<TrainingDay> getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Integer> getEquipmentIds() {
        return equipmentIds;
    }

    public int getPlanId() {
        return planId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

}
