/*
 * Reads and writes scheduled training days through the shared AppDatabase and answers schedule
 * questions about them. Days are ordered by date, and queries compare dates at start of day. The
 * code counts status 1 as completed and status 0 as not done. createSubstitutionDays moves missed
 * days to new dates after the latest scheduled day, using hasWeekFilled and the plan's number of
 * training days to pick each date. The other methods find the next or first incomplete day,
 * completed days and inactivity.
 */
package db.repo;

import android.content.Context;

import de.greenrobot.dao.DaoException;

import greendao.database.Day;
import greendao.database.DayDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import app.model.ExerciseRepository;
import workout.plan.TrainingPlan;

import org.joda.time.DateTime;

public class DayRepo {

    public static final String TAG = FitLog.buildTag("DayRepo");

    /**
     * Returns true when at least one substitute was created. Only days dated before today with
     * status 0 and no substitution id get one, oldest first. Each substitute is inserted, its
     * generated row id is stored on the original, and the original is saved again.
     */
    public static boolean createSubstitutionDays(Context context, int planId) {

        boolean addedSubstitution = false;

        int[] workWeekDays = AppUtils.getWeekendDays();
        Date fromDate = DateTime.now().withTimeAtStartOfDay().toDate();

        List<Day> originalDays = AppDatabase.getInstance(context).getDayDao()
                .queryBuilder().where(DayDao.Properties.Date.lt(fromDate), DayDao.Properties.Status.eq(0))
                .orderAsc(DayDao.Properties.Date).list();

        if (originalDays != null && !originalDays.isEmpty()) {

            for (Day originalDay : originalDays) {

                if (originalDay.getSubstitutionDayId() == null) {

                    Day dayToSave = new Day(null, originalDay.getTrainingDayNumber(), null, 0,
                            null, originalDay.getId(), originalDay.getTime());

                    // The latest day is read again on every pass, so each new substitute becomes
                    // the anchor for the next one. When no week fills up, substitutes for three
                    // missed days land two, four and six days after the previous last day.
                    Day lastDay = getLastDay(context);
                    if (lastDay != null) {
                        Date otherDate = lastDay.getDate();
                        // If the last day's week already holds as many days as the plan has, the
                        // date moves to the weekday in index 1 of getWeekendDays within that week,
                        // plus two days. Otherwise it is the last day plus two days.
                        Date dateForDay = hasWeekFilled(context, otherDate, planId) ?
                                new DateTime(otherDate)
                                        .withDayOfWeek(workWeekDays[1])
                                        .plusDays(2)
                                        .withTimeAtStartOfDay()
                                        .toDate() :
                                new DateTime(otherDate)
                                        .plusDays(2)
                                        .withTimeAtStartOfDay()
                                        .toDate();

                        dayToSave.setDate(dateForDay);

                        long insertedDayId = saveDay(context, dayToSave);
                        originalDay.setSubstitutionDayId(insertedDayId);
                        saveDay(context, originalDay);
                        FitLog.debug(TAG, "for day:" + originalDay.getId() + "added substitutionDay with Id: " + originalDay.getSubstitutionDayId());
                        addedSubstitution = true;
                    }
                }
            }
        }
        return addedSubstitution;
    }

    public static long countDays(Context context) {
        return AppDatabase.getInstance(context).getDayDao().count();
    }

    public static void deleteDay(Context context, Day day) {

        try {
            AppDatabase.getInstance(context).getDayDao().delete(day);
        } catch (DaoException e) {
            FitLog.error(TAG, "delete DaoException: ", e);
        }
    }


    public static void deleteAllDays(Context context) {
        AppDatabase.getInstance(context).getDayDao().deleteAll();
    }


    /**
     * Returns the position of the first day whose status is not 1, among days dated from startDate
     * to endDate inclusive. If every day has status 1 it returns the last index, and it returns 0
     * for a null date or no days. For example, statuses 1, 0, 1 give 1, and 1, 1, 1 give 2.
     */
    public static int findFirstIncompleteIndex(Context context, DateTime startDate, DateTime endDate) {
        int firstPendingTrainingIndex = 0;

        if (endDate != null && startDate != null) {

            Date date = endDate.withTimeAtStartOfDay().toDate();

            List<Day> dayList = AppDatabase.getInstance(context).getDayDao()
                    .queryBuilder().where(DayDao.Properties.Date.between(startDate.toDate(), date))
                    .orderAsc(DayDao.Properties.Date).list();

            if (dayList != null && !dayList.isEmpty()) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i).getStatus() != 1) {
                        firstPendingTrainingIndex = i;
                        FitLog.debug(TAG, "returning it");
                        break;
                    }
                    firstPendingTrainingIndex = dayList.size() - 1;
                }
            }
        }
        return firstPendingTrainingIndex;
    }


    /**
     * loadDays sorts by date ascending, so the final element is the day with the latest date. The
     * method returns null when there are no days.
     */
    public static Day getLastDay(Context context) {
        List<Day> days = loadDays(context);
        if (days != null && !days.isEmpty()) {
            Day last = days.get(days.size() - 1);
            if (last != null) {
                return last;
            }
        }

        return null;
    }


    /**
     * Finds the day whose substitution id points at the given day, that is, the original this day
     * replaces. Returns the first match, or null.
     */
    public static Day getDaySubstitutedBy(Context context, Day day) {

        List<Day> dayList = AppDatabase.getInstance(context).getDayDao().queryBuilder()
                .where(DayDao.Properties.SubstitutionDayId.eq(day.getId())).list();

        if (dayList != null && !dayList.isEmpty()) {
            return dayList.get(0);
        }
        return null;
    }

    /**
     * The week spans the weekdays in index 0 and 1 of getWeekendDays around fromDate, both at
     * start of day. It counts as filled only when its number of days equals the plan's number of
     * training days exactly, so more or fewer days give false.
     */
    public static boolean hasWeekFilled(Context context, Date fromDate, int planId) {
        int[] workWeekDays = AppUtils.getWeekendDays();

        DateTime startWeek = new DateTime(fromDate).withDayOfWeek(workWeekDays[0]).withTimeAtStartOfDay();
        DateTime endWeek = new DateTime(fromDate).withDayOfWeek(workWeekDays[1]).withTimeAtStartOfDay();

        List<Day> weekDayList = AppDatabase.getInstance(context).getDayDao().queryBuilder()
                .where(DayDao.Properties.Date.between(startWeek.toDate(), endWeek.toDate()))
                .orderAsc(DayDao.Properties.Date).list();

        ExerciseRepository exerciseRepository = ExerciseRepository.getInstance(context);
        TrainingPlan plan = exerciseRepository.getPlan(planId);
        int trainingsInWeek = plan.getDays().size();

        if (weekDayList != null && weekDayList.size() == trainingsInWeek) {
            FitLog.debug(TAG, "hasWeekAllTrainingsFilled: all filled: " + trainingsInWeek);
            return true;
        } else {
            FitLog.debug(TAG, "hasWeekAllTrainingsFilled: not all filled");
            return false;
        }
    }

    public static long saveDay(Context context, Day day) {
        return AppDatabase.getInstance(context).getDayDao().insertOrReplace(day);
    }

    public static List<Day> loadDays(Context context) {

        List<Day> list = AppDatabase.getInstance(context).getDayDao()
                .queryBuilder().orderAsc(DayDao.Properties.Date).list();
        // Returns an empty list instead of null, so callers can loop without a check.
        // loadDaysSorted runs the same query but returns its result as is.
        return list != null ? list : new ArrayList<>();
    }

    public static List<Day> loadDaysSorted(Context context) {

        return AppDatabase.getInstance(context).getDayDao()
                .queryBuilder().orderAsc(DayDao.Properties.Date).list();
    }

    public static Day getDayForDate(Context context, DateTime date) {

        // Dates are matched exactly, so a day is found only when both the argument and the stored
        // date are at start of day.
        Date adjustedDate = date.withTimeAtStartOfDay().toDate();

        List<Day> foundDays = AppDatabase.getInstance(context).getDayDao()
                .queryBuilder().where(DayDao.Properties.Date.eq(adjustedDate))
                .limit(1).list();

        if (foundDays != null && !foundDays.isEmpty()) {
            return foundDays.get(0);
        }
        return null;
    }


    public static Day getDayById(Context context, long id) {
        return AppDatabase.getInstance(context).getDayDao().load(id);
    }


    /**
     * Scans days from today through endDate, both at start of day, and returns the earliest whose
     * status is not 1. Returns null when endDate is null or every day in that range is complete.
     */
    public static Day findNextIncompleteDay(Context context, DateTime endDate) {

        Date now = DateTime.now().withTimeAtStartOfDay().toDate();

        if (endDate != null) {

            Date date = endDate.withTimeAtStartOfDay().toDate();
            List<Day> daysUntilGivenDate = AppDatabase.getInstance(context).getDayDao()
                    .queryBuilder().where(DayDao.Properties.Date.between(now, date))
                    .orderAsc(DayDao.Properties.Date).list();

            if (daysUntilGivenDate != null && !daysUntilGivenDate.isEmpty()) {

                for (Day day : daysUntilGivenDate) {

                    FitLog.debug(TAG, "day: " + new DateTime(day.getDate()).toString(AppConstants.ddMMyyyyFormat)
                            + ", status: " + day.getStatus());

                    if (day.getStatus() != 1) {
                        return day;
                    }
                }
            }
        }
        return null;
    }

    public static List<Day> getCompletedDays(Context context) {

        return AppDatabase.getInstance(context).getDayDao()
                .queryBuilder().where(DayDao.Properties.Status.eq(1))
                .list();
    }

    /**
     * Counts every day before today with status 0 across the whole schedule, including days that
     * already have a substitute. Returns true once that count reaches the plan's number of
     * training days, so for a three-day plan, three missed days give true.
     */
    public static boolean isInactiveForWeek(Context context, int planId) {

        List<Day> days = DayRepo.loadDays(context);

        int missedDaysAgo = 0;
        ExerciseRepository exerciseRepository = ExerciseRepository.getInstance(context);
        TrainingPlan plan = exerciseRepository.getPlan(planId);
        int trainingsInWeek = plan.getDays().size();

        for (int i = 0; i < days.size(); i++) {
            Day day = days.get(i);

            DateTime dayDate = new DateTime(day.getDate());
            boolean isBeforeNow = dayDate.isBefore(DateTime.now().withTimeAtStartOfDay());

            if (isBeforeNow && day.getStatus() == 0) {
                missedDaysAgo++;
            }
        }
        FitLog.debug(TAG, "missedTrainingsCount: " + missedDaysAgo);


        if (missedDaysAgo >= trainingsInWeek) {
            FitLog.debug(TAG, "wasOneWeekOfInactivity: true");
            return true;

        } else {

            FitLog.debug(TAG, "wasOneWeekOfInactivity: false");
            return false;
        }
    }
}
