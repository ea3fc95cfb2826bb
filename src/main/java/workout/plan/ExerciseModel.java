/*
 * Holds one exercise, either read by Gson from plan JSON or built directly with the full
 * constructor. ExerciseRepo stores it by name through DbModelMapper.
 */
package workout.plan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise in a training day; field names follow the JSON keys in the SerializedName annotations, not the
 * Java names.
 */
public class ExerciseModel {

    /**
     * The parameters bodypart and imgUrls fill bodyPartIds and imageUrls. The lists are stored as
     * passed, not copied.
     */
    public ExerciseModel(int exerciseId, String exerciseName, String description, ArrayList<Integer> equipmentIds, String repeatCount,
                    int seriesCount, ArrayList<Integer> bodypart, List<String> imgUrls, int type) {
        this.exerciseId = exerciseId;
        this.exerciseName = exerciseName;
        this.description = description;
        this.equipmentIds = equipmentIds;
        this.repeatCount = repeatCount;
        this.seriesCount = seriesCount;
        this.bodyPartIds = bodypart;
        this.imageUrls = imgUrls;
        this.type = type;
    }

    /**
     * Makes an empty model. Gson can also create objects with it, and fields with no JSON key stay
     * at 0 or null.
     */
    public ExerciseModel() {

    }

    @SerializedName("id")
    public int exerciseId;

    @SerializedName("name")
    public String exerciseName;

    @SerializedName("description")
    public String description;

    @SerializedName("equipment")
    public ArrayList<Integer> equipmentIds;

    /**
     * repeatCount is kept as text, while seriesCount is a number.
     */
    @SerializedName("repeatCount")
    public String repeatCount;

    @SerializedName("seriesCount")
    public int seriesCount;

    @SerializedName("bodyParts")
    public ArrayList<Integer> bodyPartIds;

    @SerializedName("images")
    public List<String> imageUrls;

    @SerializedName("type")
    public int type;
}
