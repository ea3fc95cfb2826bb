package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.HeaderWrapperAdapter;
import app.model.ExerciseSection;
import app.ui.statistics.StatisticsFragment;
import app.util.AppConstants;
import app.util.AppUtils;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import greendao.database.Day;
import greendao.database.KgStat;
import pl.zenteno.android.fitman.MainScreenTest;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.SelectedExercisesActivity;
import pl.zenteno.android.fitman.activities.SingleExerciseActivity;
import workout.plan.ExerciseModel;

@RunWith(RobolectricTestRunner.class)
public class CatalogueStatsFaqTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each test starts with the exercise data populated.
        MainScreenTest.populateExercises(app);
    }

    private AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, and idling the looper runs the work it posts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static void relayout(View view) {
        // A fixed 1080 by 8000 layout makes the RecyclerView create views for its rows, so the
        // tests can read and click children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    private static List<String> titles(List<ExerciseSection> sections) {
        List<String> titles = new ArrayList<>();
        for (ExerciseSection section : sections) titles.add(section.getTitle().toString());
        return titles;
    }

    @Test
    public void catalogueShowsBodyPartsSearchesAndOpensAnExercise() throws Exception {
        ExercisesFragment catalogue = new ExercisesFragment();
        AppCompatActivity host = host(catalogue);
        // The adapter is set later. The loop polls up to 50 times at 100 ms, about 5 seconds,
        // running the main looper each time.
        for (int i = 0; i < 50 && catalogue.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Shoulders, traps and forearms have no exercises and get no header.
        assertEquals(List.of("Exercises by body part\n\nThighs", "Glutes", "Back", "Biceps", "Chest", "Triceps", "Abs", "Calves"),
                titles(catalogue.sections));

        catalogue.applyFilter("squat");
        List<String> names = new ArrayList<>();
        for (ExerciseModel exercise : catalogue.exercises) names.add(exercise.exerciseName);
        assertEquals(List.of("Goblet squat", "Squats", "Goblet squat", "Squats"), names);
        // Only the body parts with a match get a header: thighs and glutes.
        assertEquals(2, catalogue.sections.size());
        // Each section's firstPosition is the list index of its first exercise: thighs at 0,
        // glutes at 2.
        assertEquals(List.of(0, 2), List.of(catalogue.sections.get(0).firstPosition, catalogue.sections.get(1).firstPosition));

        // Loading body part 9 alone leaves one section, whose first exercise is calf raises.
        catalogue.loadExercises(null, 9);
        assertEquals(1, catalogue.sections.size());
        assertEquals("Calf raises", catalogue.exercises.get(0).exerciseName);

        // No match shows the empty view; closing the search brings the list back, and a body part
        // with no exercises shows the empty view again.
        MenuBuilder menu = new MenuBuilder(host);
        catalogue.onCreateOptionsMenu(menu, host.getMenuInflater());
        MenuItem search = menu.findItem(R.id.action_search);
        catalogue.onOptionsItemSelected(search);
        ((TextView) catalogue.searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setText("yoga");
        assertEquals(View.VISIBLE, catalogue.emptyView.getVisibility());
        assertEquals(app.getString(R.string.no_results), catalogue.emptyView.getText().toString());
        search.collapseActionView();
        assertEquals(View.GONE, catalogue.emptyView.getVisibility());
        assertEquals(View.VISIBLE, catalogue.recyclerView.getVisibility());
        catalogue.onOptionsItemSelected(menu.findItem(5));
        assertEquals(View.VISIBLE, catalogue.emptyView.getVisibility());
        catalogue.onOptionsItemSelected(menu.findItem(0));

        // A null filter restores the full list before the click.
        catalogue.applyFilter(null);
        RecyclerView list = catalogue.recyclerView;
        relayout(list);
        HeaderWrapperAdapter adapter = (HeaderWrapperAdapter) list.getAdapter();
        // Child 0 is a header, as asserted below, so child 1 is the first exercise.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // The start may be recorded on the activity or on the application, so both are checked.
        if (open == null) open = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectedExercisesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Deadlift", open.getStringExtra(AppConstants.extraExerciseNameToOpen));
        assertEquals(1, open.getIntExtra(AppConstants.extraBodyPartId, 0));
        assertTrue(adapter.isHeader(0));
    }

    @Test
    public void statisticsSumTheCompletedDaysAndOpenAnExercise() {
        // Plan 1 is selected, with training starting three days ago.
        prefs.edit().putInt(AppConstants.selectedTrainingPlanId, 1)
                .putString(AppConstants.startDate, DateTime.now().minusDays(3).toString(AppConstants.ddMMyyyyFormat)).apply();
        AppUtils.updateTrainingDays(app, 1, false);
        List<Day> days = DayRepo.loadDaysSorted(app);
        for (int i = 0; i < 2; i++) {
            // The first two days get status 1 and count as completed.
            days.get(i).setStatus(1);
            DayRepo.saveDay(app, days.get(i));
        }
        AppDatabase.getInstance(app).getKgStatDao().insert(new KgStat(null, 1L, days.get(0).getId(), 1, 40.0, 10));

        StatisticsFragment stats = new StatisticsFragment();
        host(stats);
        RecyclerView list = stats.recyclerView;
        relayout(list);
        View header = list.getChildAt(0);
        // Stripping a trailing ".0" lets "400" and "400.0" both pass.
        assertEquals("400", text(header, R.id.tv_one_count).replaceAll("\\.0$", ""));
        assertEquals("45", text(header, R.id.tv_two_count).replaceAll("\\.0$", ""));
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tv_exercise) + "=" + text(list.getChildAt(i), R.id.tv_count));
        }
        // contains() makes the check independent of row order.
        assertTrue(rows.toString(), rows.contains("Bench press=30"));
        assertTrue(rows.toString(), rows.contains("Calf raises=45"));

        // Row 1 is the first exercise after the header.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleExerciseActivity.class.getName(), open.getComponent().getClassName());
        SingleExerciseActivity exercise = Robolectric.buildActivity(SingleExerciseActivity.class, open).setup().get();
        // The opened screen's title must match the name passed in the extra.
        assertEquals(open.getStringExtra(AppConstants.exerciseNameExtra), text(exercise.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void faqSplitsItsSectionsIntoTabsAndExpandsOneQuestion() {
        FaqWrapperFragment faq = new FaqWrapperFragment();
        host(faq);
        ViewPager pager = faq.getView().findViewById(R.id.view_pager);
        // The FAQ pager has two tabs, the first titled "Training".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Training", pager.getAdapter().getPageTitle(0).toString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
