package db.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.util.DbModelMapper;
import greendao.database.Exercise;
import greendao.database.Image;
import greendao.database.KgStat;
import workout.plan.ExerciseModel;

/**
 * The repositories over the generated greenDAO tables.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppDatabase database;

    @Before
    public void setUp() {
        // Drop the instance an earlier test built, so getInstance opens a database for this test's
        // Application.
        AppDatabase.instance = null;
        database = AppDatabase.getInstance(app);
    }

    @Test
    public void kgStatsSumKilogramsTimesRepeatsPerPlanAndType() {
        database.getKgStatDao().insert(new KgStat(null, 1L, 10L, 1, 50.0, 7));
        database.getKgStatDao().insert(new KgStat(null, 1L, 11L, 1, 60.0, 5));
        database.getKgStatDao().insert(new KgStat(null, 1L, 11L, 2, 40.0, 10));
        database.getKgStatDao().insert(new KgStat(null, 2L, 11L, 1, 80.0, 10));
        // Its kilograms are null, so the sum below adds nothing for this row.
        database.getKgStatDao().insert(new KgStat(null, 1L, 12L, 1, null, 10));
        KgStatsRepo stats = new KgStatsRepo(database);

        // Plan 1, type 1: 50 × 7 + 60 × 5 = 350 + 300 = 650. The type 2 row, the plan 2 row and
        // the null row do not count.
        assertEquals(650.0, stats.sumValueForType(1, 1), 1e-9);
        // Removes every plan 1 row for day 11, of both types. The plan 2 row for day 11 stays, so
        // plan 2 still sums 80 × 10 = 800.
        stats.deleteStatsForDay(1, 11L);
        assertEquals(350.0, stats.sumValueForType(1, 1), 1e-9);
        // A plan and type with no rows left sums to 0.0 rather than failing.
        assertEquals(0.0, stats.sumValueForType(1, 2), 1e-9);
        assertEquals(800.0, stats.sumValueForType(2, 1), 1e-9);
    }

    @Test
    public void exerciseSurvivesTheTableRoundTrip() {
        ExerciseModel squat = new ExerciseModel(3, "Squat", "Feet apart, back straight.", new ArrayList<>(Arrays.asList(0, 4)),
                "12", 3, new ArrayList<>(Collections.singletonList(1)), Arrays.asList("squat_1", "squat_2"), 2);
        ExerciseRepo.saveExercise(app, squat, 1);
        assertTrue(ExerciseRepo.hasExercise(app, squat));
        Exercise row = ExerciseRepo.findExerciseByName(app, "Squat");
        // Saved out of order (position 1, then 0). The mapped model below lists them by position:
        // squat_1, squat_2.
        ImageRepo.saveImage(app, new Image(null, row.getId(), "squat_2", 1));
        ImageRepo.saveImage(app, new Image(null, row.getId(), "squat_1", 0));

        ExerciseModel back = DbModelMapper.toExerciseModel(app, row);
        assertEquals("Squat", back.exerciseName);
        assertEquals("12", back.repeatCount);
        assertEquals(3, back.seriesCount);
        assertEquals(Arrays.asList(0, 4), back.equipmentIds);
        assertEquals(Collections.singletonList(1), back.bodyPartIds);
        assertEquals(Arrays.asList("squat_1", "squat_2"), back.imageUrls);
        assertEquals(2, back.type);
    }
}
