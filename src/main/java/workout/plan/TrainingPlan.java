package workout.plan;

import d.d.f.s.c_2;

import java.util.ArrayList;

/**
 * A training plan as read from JSON; the size of days is used as the number of trainings in a
 * week.
 */
public class TrainingPlan {

    @c_2("planId")
    private int planId;

    @c_2("name")
    private String name;

    @c_2("image")
    private String image;

    @c_2("description")
    private String description;

    @c_2("equipment")
    private ArrayList<Integer> equipmentIds;

    /**
     * Read from JSON but has no getter in this class.
     */
    @c_2("brake")
    private ArrayList<Integer> brakeIds;

    @c_2("days")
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
