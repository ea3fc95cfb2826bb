package workout.plan;

import d.d.f.s.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise in a training day; field names follow the JSON keys in the c_2 annotations, not the
 * Java names.
 */
public class Exercise2 {

    public Exercise2(int exerciseId, String exerciseName, String description, ArrayList<Integer> equipmentIds, String repeatCount,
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
     * Needed so the JSON mapper can create an instance and fill the public fields.
     */
    public Exercise2() {

    }

    @c_2("id")
    public int exerciseId;

    @c_2("name")
    public String exerciseName;

    @c_2("description")
    public String description;

    @c_2("equipment")
    public ArrayList<Integer> equipmentIds;

    /**
     * Kept as text, so a value here need not be a plain number.
     */
    @c_2("repeatCount")
    public String repeatCount;

    @c_2("seriesCount")
    public int seriesCount;

    @c_2("bodyParts")
    public ArrayList<Integer> bodyPartIds;

    @c_2("images")
    public List<String> imageUrls;

    @c_2("type")
    public int type;
}
