package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.model.ExerciseRepository;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.ExerciseRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.services.ExerciseDbPopulatingService;
import workout.plan.ExerciseModel;

/**
 * The plan's days, their dates and reminders, and the exercise table, as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingScheduleTest {

    /**
     * Robolectric tests of day creation and dating, reminder alarms, day queries and the exercise
     * table.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DateTime today = DateTime.now().withTimeAtStartOfDay();

    @Before
    public void setUp() {
        // Clearing the static instance gives each test its own database.
        AppDatabase.instance = null;
    }

    /**
     * Whole days from today to each day's date. Division truncates, so 2 days and 18 hours gives
     * 2.
     */
    private List<Integer> dayOffsets() {
        List<Integer> offsets = new ArrayList<>();
        for (Day day : DayRepo.loadDaysSorted(app)) {
            offsets.add((int) ((day.getDate().getTime() - today.getMillis()) / 86_400_000L));
        }
        return offsets;
    }

    @Test
    public void planDaysAreCreatedAndDatedByTheirWeeklyPattern() {
        AppUtils.updateTrainingDays(app, 0, false);
        List<Integer> threeDays = dayOffsets();
        // Plan 0 puts three days a week on offsets 0, 2 and 4, repeated weekly: 18 days, six
        // weeks.
        assertEquals(18, threeDays.size());
        assertEquals(List.of(0, 2, 4, 7, 9, 11, 14), threeDays.subList(0, 7));
        assertEquals("18:00", DayRepo.loadDays(app).get(0).getTime());

        // The old days are removed first, so only plan 1's days are counted.
        DayRepo.deleteAllDays(app);
        AppUtils.updateTrainingDays(app, 1, true);
        List<Integer> fourDays = dayOffsets();
        // Plan 1 has four days a week on offsets 2, 3, 5 and 6, plus 7 per week: 24 days.
        assertEquals(24, fourDays.size());
        assertEquals(List.of(2, 3, 5, 6, 9, 10, 12, 13, 16), fourDays.subList(0, 9));
    }

    @Test
    public void remindersRingBeforeEachComingTraining() {
        AppUtils.updateTrainingDays(app, 0, true);
        Day past = DayRepo.loadDaysSorted(app).get(0);
        // Moved into the past, so this day gets no alarm.
        past.setDate(today.minusDays(3).toDate());
        DayRepo.saveDay(app, past);

        long halfHour = AppConstants.reminderTimeOffsets.get(1);
        AppUtils.setTrainingAlarms(app, true, halfHour);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 18 days minus the past one.
        assertEquals(17, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        // The earliest alarm is the day four days ahead at 18:00, rung half an hour early.
        assertEquals(today.plusDays(4).withHourOfDay(18).getMillis() - halfHour, first.triggerAtTime);
        Intent ring = shadowOf(first.operation).getSavedIntent();
        assertEquals(halfHour, ring.getLongExtra(AppConstants.extraReminderPeriodMillis, 0));

        AppUtils.setTrainingAlarms(app, false, halfHour);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void dayRepoFindsDoneMissedAndNextDays() {
        AppUtils.updateTrainingDays(app, 0, false);
        List<Day> days = DayRepo.loadDaysSorted(app);
        for (int i = 0; i < 3; i++) {
            // Days 0 to 2 are dated -9, -7 and -5 days. Day 0 is then marked done, leaving days 1
            // and 2 missed.
            days.get(i).setDate(today.minusDays(9 - 2 * i).toDate());
            DayRepo.saveDay(app, days.get(i));
        }
        days.get(0).setStatus(1);
        DayRepo.saveDay(app, days.get(0));

        assertEquals(1, DayRepo.getCompletedDays(app).size());
        // The missed days at -7 and -5 don't count. Only the day moved to yesterday below does.
        assertFalse(DayRepo.isInactiveForWeek(app, 0));
        // Days 1 and 2 are undone but already past, so the next day found is day 3.
        assertEquals(days.get(3).getId(), DayRepo.findNextIncompleteDay(app, today.plusDays(30)).getId());

        DateTime lastBefore = new DateTime(DayRepo.loadDaysSorted(app).get(17).getDate());
        // One substitute per missed day: 18 becomes 20. Each is undone, points at the missed day
        // and is dated after the old last day.
        assertTrue(DayRepo.createSubstitutionDays(app, 0));
        List<Day> after = DayRepo.loadDaysSorted(app);
        assertEquals(20, after.size());
        Day substitute = after.get(18);
        assertEquals(days.get(1).getId(), substitute.getSubstitutionDayId());
        assertEquals(0, (int) substitute.getStatus());
        assertTrue(new DateTime(substitute.getDate()).isAfter(lastBefore));
        // Already substituted: nothing more to add.
        assertFalse(DayRepo.createSubstitutionDays(app, 0));

        days.get(3).setDate(today.minusDays(1).toDate());
        DayRepo.saveDay(app, days.get(3));
        assertTrue(DayRepo.isInactiveForWeek(app, 0));
    }

    @Test
    public void populationFillsTheExerciseTableOncePerName() {
        Intent work = new Intent(app, ExerciseDbPopulatingService.class);
        ExerciseDbPopulatingService service = Robolectric.buildService(ExerciseDbPopulatingService.class, work).create().get();
        // Running the work twice must not duplicate exercises: 10 remain.
        service.onHandleWork(work);
        service.onHandleWork(work);

        assertEquals(10, ExerciseRepo.getAllExercises(app).size());
        ExerciseRepository repository = ExerciseRepository.getInstance(app);
        ArrayList<ExerciseModel> thighs = repository.getExercisesByTarget(1);
        assertEquals(List.of("Deadlift", "Goblet squat", "Squats"), names(thighs));
        // "Squats" has two image names, in this order.
        assertEquals(List.of("ex_squat_1", "ex_squat_2"), thighs.get(2).imageUrls);
        // 1 is the position of "Goblet squat" in target 1's list.
        assertEquals(1, repository.getExercisePosition(1, "Goblet squat"));
        assertEquals(List.of("Push-ups", "Crunches", "Squats"), names(repository.getExercisesForSection(0, 1)));
        assertNotNull(repository.getPlan(2));
    }

    private static List<String> names(List<ExerciseModel> exercises) {
        List<String> names = new ArrayList<>();
        for (ExerciseModel exercise : exercises) names.add(exercise.exerciseName);
        return names;
    }
}
