/*
 * Describes a titled group of exercises for one body part, filled by Gson from JSON or built in
 * code.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ExerciseSection {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("firstPosition")
    public int firstPosition;

    @SerializedName("sectionedPosition")
    public int sectionedPosition;

    @SerializedName("bodyPart")
    public int bodyPart;

    /**
     * When built this way, id and sectionedPosition stay 0 until they are set directly.
     */
    public ExerciseSection(int firstPosition, String title, int bodyPart) {
        this.firstPosition = firstPosition;
        this.title = title;
        this.bodyPart = bodyPart;
    }

    public CharSequence getTitle() {
        return title;
    }
}
