/*
 * Groups the stored Day records of one week under a Joda start date.
 */
package app.model;

import greendao.database.Day;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import com.google.gson.annotations.SerializedName;

public class WeekModel {

    @SerializedName("startDate")
    private DateTime startDate;

    @SerializedName("days")
    private List<Day> days;

    /**
     * days starts as an empty list so addDay works at once; startDate stays null until
     * setStartDate is called.
     */
    public WeekModel() {
        this.days = new ArrayList<>();
    }

    public void addDay(Day day) {
        this.days.add(day);
    }

    public List<Day> getDays() {
        return days;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }
}
