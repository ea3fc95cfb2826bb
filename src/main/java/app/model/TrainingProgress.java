/*
 * Records where a training day was left off: the day's id, the exercise position, the series
 * within that exercise, and a Joda date. Gson keys map onto the fields, and the currentSeria key
 * fills currentSeries.
 */
package app.model;

import org.joda.time.DateTime;
import com.google.gson.annotations.SerializedName;

public class TrainingProgress {

    @SerializedName("trainingDayId")
    private Long trainingDayId;

    @SerializedName("currentExercisePosition")
    private int currentExercisePosition;

    @SerializedName("currentSeria")
    private int currentSeries;

    @SerializedName("date")
    private DateTime date;

    /**
     * Leaves the id and date null and both counters at 0.
     */
    public TrainingProgress() {
    }

    public TrainingProgress(Long trainingDayId, int currentExercisePosition, int currentSeries, DateTime date) {
        this.trainingDayId = trainingDayId;
        this.currentExercisePosition = currentExercisePosition;
        this.currentSeries = currentSeries;
        this.date = date;
    }

    public Long getDayId() {
        return trainingDayId;
    }

    public int getCurrentExercisePosition() {
        return currentExercisePosition;
    }

    public int getCurrentSeries() {
        return currentSeries;
    }

    public DateTime getDate() {
        return date;
    }
}
