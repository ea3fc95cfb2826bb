package pl.zenteno.android.fitman.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import java.util.List;

import app.fitman.core.shared.model.BrakeEndEvent;
import app.model.Song;
import app.model.TrainingProgress;
import app.util.AppConstants;
import app.util.AppUtils;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.KgStatsRepo;
import greendao.database.Day;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.services.MusicService;

/**
 * Today's training from the training page's intent to the day marked done, and the break.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Cleared so that this test's application gets a database of its own.
        AppDatabase.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        startMusicService(app);
    }

    /** Binding reaches the running music service, as on a phone. */
    public static void startMusicService(Application app) {
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        // Binding to this component name hands back the running service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), music.onBind(new Intent(app, MusicService.class)));
    }

    private Day firstDayOf(int planId) {
        // Builds the plan's days and takes the earliest.
        AppUtils.updateTrainingDays(app, planId, false);
        return DayRepo.loadDaysSorted(app).get(0);
    }

    private ActivityController<TrainingPlayerActivity> player(int planId, Day day) {
        // The same extras the training page sends: day number, plan and day id.
        Intent intent = new Intent(app, TrainingPlayerActivity.class)
                .putExtra(AppConstants.extraTrainingDayNumber, day.getTrainingDayNumber())
                .putExtra(AppConstants.extraPlanId, planId)
                .putExtra(AppConstants.extraThisTrainingDayId, day.getId());
        return Robolectric.buildActivity(TrainingPlayerActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        // The decor view covers the whole window, so any view in it can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void seriesDoneAfterBreak(TrainingPlayerActivity player) {
        player.findViewById(R.id.tv_series_done).performClick();
        // Each done series starts the break screen for a result.
        Intent brake = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(TimerActivity.class.getName(), brake.getComponent().getClassName());
        // A RESULT_OK from the break lets the player go on.
        shadowOf(player).receiveResult(brake, Activity.RESULT_OK, null);
    }

    @Test
    public void seriesGoOnAfterBreaksAndAStoppedTrainingResumes() {
        Day day = firstDayOf(0);
        TrainingPlayerActivity player = player(0, day).get();
        assertEquals("Push-ups", text(player, R.id.tv_exercise));
        assertEquals("Series 1 of 3", text(player, R.id.tv_series_count));
        // Plan 0's exercises take no kilograms, so the field is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.et_kg).getVisibility());
        // Three series finish the first exercise and move to the next.
        for (int i = 0; i < 3; i++) seriesDoneAfterBreak(player);
        assertEquals("Crunches", text(player, R.id.tv_exercise));
        seriesDoneAfterBreak(player);

        player.findViewById(R.id.tv_stop).performClick();
        assertTrue(player.isFinishing());
        TrainingProgress progress = AppConstants.gson.fromJson(
                prefs.getString(AppConstants.prefTodaysTrainingProgress, null), TrainingProgress.class);
        assertEquals(day.getId(), progress.getDayId());
        // The saved position counts from 0, so 1 is Crunches, the second exercise.
        assertEquals(1, progress.getCurrentExercisePosition());
        assertEquals(1, progress.getCurrentSeries());

        TrainingPlayerActivity resumed = player(0, day).get();
        assertEquals("Crunches", text(resumed, R.id.tv_exercise));
        // One series was done, so the resumed player shows series 2.
        assertEquals("Series 2 of 3", text(resumed, R.id.tv_series_count));
    }

    @Test
    public void theLastSeriesMarksTheDayDoneAndKilogramsGoToTheStatistics() {
        Day day = firstDayOf(1);
        TrainingPlayerActivity player = player(1, day).get();
        assertEquals("Bench press", text(player, R.id.tv_exercise));
        assertEquals(View.VISIBLE, player.findViewById(R.id.et_kg).getVisibility());
        // A lone decimal point counts as no kilograms.
        ((TextView) player.findViewById(R.id.et_kg)).setText(".");
        seriesDoneAfterBreak(player);
        ((TextView) player.findViewById(R.id.et_kg)).setText("40");
        for (int i = 0; i < 2; i++) seriesDoneAfterBreak(player);
        // The last kilograms entered are kept as text.
        assertEquals("40", prefs.getString(AppConstants.prefPreviousKgStat, null));
        assertEquals(800.0, new KgStatsRepo(AppDatabase.getInstance(app)).sumValueForType(1, 1), 1e-9);

        assertEquals("Crunches", text(player, R.id.tv_exercise));
        assertEquals(View.GONE, player.findViewById(R.id.et_kg).getVisibility());
        // Two series with breaks, then the last one without, which ends the day.
        for (int i = 0; i < 2; i++) seriesDoneAfterBreak(player);
        player.findViewById(R.id.tv_series_done).performClick();

        // Finishing the day opens the ad screen instead of another break.
        assertEquals(RectangleAdActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(1, (int) DayRepo.getDayById(app, day.getId()).getStatus());
        // The saved progress is cleared once the day is done.
        assertNull(prefs.getString(AppConstants.prefTodaysTrainingProgress, null));
    }

    @Test
    public void theBreakEndsByButtonByEventAndByTime() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 30-second break for every timer below.
        prefs.edit().putInt(AppConstants.prefBrakeTimeSeconds, 30).apply();

        TimerActivity byButton = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // It shows 29 or 30 depending on whether a tick has passed. trim drops the padding.
        assertTrue(text(byButton, R.id.tv_seconds).trim().matches("(29|30)s"));
        byButton.findViewById(R.id.tv_end_brake).performClick();
        assertTrue(byButton.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(byButton).getResultCode());

        TimerActivity byEvent = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // Posting the event ends a break screen that is open.
        EventBus.getDefault().post(new BrakeEndEvent());
        assertTrue(byEvent.isFinishing());

        TimerActivity byTime = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // At 10 s a 30-second break is still running.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(byTime.isFinishing());
        // Idle time adds up to 35 s, past the break's end.
        ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(byTime.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(byTime).getResultCode());

        // Left with the back key, the break ends with the screen, and the music service is let go.
        int toasts = ShadowToast.shownToastCount();
        // Counts the toasts before the screen opens, so any toast after it shows up as a change.
        ActivityController<TimerActivity> byBack = Robolectric.buildActivity(TimerActivity.class).setup();
        byBack.get().onBackPressed();
        byBack.pause().stop().destroy();
        // Idling past the 30 s shows no toast once the screen is gone.
        ShadowLooper.idleMainLooper(35, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(byBack.get().serviceConnection));
    }

    @Test
    public void thePlaylistsSongsKeepTheirNamesAsStored() {
        // Any playlist id will do, since the provider below answers every query with the same
        // rows.
        prefs.edit().putLong(AppConstants.playlistId, 5).apply();
        // The device's media store, with a playlist of two songs.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor members = new MatrixCursor(projection);
                // Values go by position in the player's projection, so their order has to follow
                // the columns it asks for. A title with % and + must come back unchanged.
                members.addRow(new Object[]{42L, "100% + more", null, "/music/a.mp3", "a.mp3"});
                members.addRow(new Object[]{43L, "Cooldown", "Band", "/music/b.mp3", "b.mp3"});
                return members;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        TrainingPlayerActivity player = player(0, firstDayOf(0)).get();
        List<Song> songs = player.playlist;
        assertEquals(2, songs.size());
        assertEquals("100% + more", songs.get(0).title);
        // The song's uri is built from its id: 42 gives .../audio/media/42.
        assertEquals("content://media/external/audio/media/42", songs.get(0).uri.toString());
        assertEquals("Band", songs.get(1).artist);

        // The music icon lists them; a song with no artist shows its title alone, here and on the break.
        player.findViewById(R.id.iv_music).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // With no artist, the row shows only the number and the title.
        assertEquals("1. 100% + more", text(list.getChildAt(0), R.id.tv_song_title));
        assertEquals("2. Band - Cooldown", text(list.getChildAt(1), R.id.tv_song_title));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("100% + more", text(Robolectric.buildActivity(TimerActivity.class).setup().get(), R.id.tv_song));
    }
}
