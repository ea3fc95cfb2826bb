/*
 * Holds one question and its answer, plus the number of the section it belongs to, read from JSON
 * by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FaqItem {
    @SerializedName("section")
    private int section;
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public int getSection() {
        return section;
    }
}
