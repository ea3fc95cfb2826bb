package pl.zenteno.android.fitman.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.util.ArrayList;

import app.adapter.SongListAdapter;
import app.analytics.tracker.AnalyticsTracker;
import app.fitman.core.shared.model.BrakeEndEvent;
import app.model.ExerciseRepository;
import app.model.NextSeriaEvent;
import app.model.Song;
import app.model.TrainingProgress;
import app.util.AppConstants;
import app.util.PlaylistHelper;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import greendao.database.Day;
import greendao.database.KgStat;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.analytics.TrackingEvent;
import pl.zenteno.android.fitman.services.MusicService;
import workout.plan.ExerciseModel;

/**
 * Today's training: each exercise of the day, series by series, with a break (TimerActivity)
 * between series. Stopped part-way, it keeps its place in TrainingProgress and resumes from it;
 * after the last series the day is done and the rectangle ad opens. For weight exercises the
 * kilograms and repeats of each series go into the statistics (KgStat).
 */
public class TrainingPlayerActivity extends TVActivity {

	/**
	 * Request code for the TimerActivity break. onActivityResult reacts to it.
	 */
	public static final int REQUEST_BRAKE = 1;

	public SharedPreferences prefs;
	public int planId;
	public int trainingDayNumber;
	public Long dayId;
	public ArrayList<ExerciseModel> exercises;
	public int exercisePosition;
	/**
	 * Zero-based. It is shown as series + 1.
	 */
	public int series;
	public int imageIndex;

	public TextView nameView, seriesView, repeatsView, descriptionView;
	public ImageView exerciseImage;
	public EditText kgInput;

	public ArrayList<Song> playlist = new ArrayList<>();
	public MusicService musicService;
	public final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected( ComponentName name, IBinder service ) {
			musicService = ( (MusicService.MusicBinder) service ).getService();
			// bindService runs after the playlist is loaded, and this callback comes later on the
			// main thread, so the loaded list is passed.
			musicService.setPlaylist( playlist );
		}

		@Override
		public void onServiceDisconnected( ComponentName name ) {
			// showPlaylist opens nothing while this is null.
			musicService = null;
		}
	};

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_training_player );
		prefs = PreferenceManager.getDefaultSharedPreferences( this );
		Intent intent = getIntent();
		// Both extras must be present, as an Integer and a Long. A missing day number fails when
		// it is unboxed.
		trainingDayNumber = (Integer) intent.getSerializableExtra( AppConstants.extraTrainingDayNumber );
		planId = intent.getIntExtra( AppConstants.extraPlanId, 0 );
		dayId = (Long) intent.getSerializableExtra( AppConstants.extraThisTrainingDayId );
		exercises = ExerciseRepository.getInstance( this ).getExercisesForSection( planId, trainingDayNumber );

		TrainingProgress progress = AppConstants.gson.fromJson(
				prefs.getString( AppConstants.prefTodaysTrainingProgress, null ), TrainingProgress.class );
		// Saved progress applies only to this same day. Progress from another day is ignored, and
		// the day starts at the first exercise.
		if ( progress != null && dayId.equals( progress.getDayId() ) ) {
			exercisePosition = progress.getCurrentExercisePosition();
			series = progress.getCurrentSeries();
		}

		nameView = findViewById( R.id.tv_exercise );
		seriesView = findViewById( R.id.tv_series_count );
		repeatsView = findViewById( R.id.tv_repeats_count );
		descriptionView = findViewById( R.id.tv_description );
		exerciseImage = findViewById( R.id.iv_exercise );
		kgInput = findViewById( R.id.et_kg );
		findViewById( R.id.tv_series_done ).setOnClickListener( v -> seriesDone() );
		findViewById( R.id.tv_stop ).setOnClickListener( v -> stop() );
		findViewById( R.id.iv_flip ).setOnClickListener( v -> flipPerspective() );
		findViewById( R.id.iv_description ).setOnClickListener( v -> toggleDescription() );
		findViewById( R.id.iv_music ).setOnClickListener( v -> showPlaylist() );
		// The views are bound above, before showExercise fills them.
		showExercise();

		// -1 means no playlist was chosen, so all songs are used.
		long playlistId = prefs.getLong( AppConstants.playlistId, -1L );
		playlist = playlistId != -1 ? PlaylistHelper.loadSongsFromPlaylist( this, playlistId ) : PlaylistHelper.loadAllSongs( this );
		bindService( new Intent( this, MusicService.class ), serviceConnection, Context.BIND_AUTO_CREATE );
	}

	@Override
	public void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService( serviceConnection );
		super.onDestroy();
	}

	public ExerciseModel currentExercise() {
		// seriesDone ends the day before the position can pass the last exercise.
		return exercises.get( exercisePosition );
	}

	/**
	 * Kilograms are asked for where the statistics sum them: types 1 and 3 of the weight plans,
	 * and type 2 (the deadlift) of plan 2.
	 */
	public boolean isWeightExercise() {
		int type = currentExercise().type;
		// Plan 0 never asks for kilograms. Type 2 asks only on plan 2, while types 1 and 3 ask on
		// any other plan.
		return planId != 0 && ( type == 1 || type == 3 || ( type == 2 && planId == 2 ) );
	}

	public void showExercise() {
		ExerciseModel exercise = currentExercise();
		nameView.setText( exercise.exerciseName );
		// One-based for display: series 0 with seriesCount 4 reads as 1 of 4.
		seriesView.setText( getString( R.string.series_of, series + 1, exercise.seriesCount ) );
		repeatsView.setText( exercise.repeatCount );
		descriptionView.setText( exercise.description );
		// Each exercise starts at its first image.
		imageIndex = 0;
		showImage();
		kgInput.setVisibility( isWeightExercise() ? View.VISIBLE : View.GONE );
		// Prefilled with the last kilograms entered, whichever exercise they were for.
		kgInput.setText( prefs.getString( AppConstants.prefPreviousKgStat, "" ) );
	}

	public void showImage() {
		// An exercise without images keeps whatever image is already shown.
		if ( currentExercise().imageUrls == null || currentExercise().imageUrls.isEmpty() ) return;
		// The index wraps around: with 3 images, index 4 shows the second image.
		String name = currentExercise().imageUrls.get( imageIndex % currentExercise().imageUrls.size() );
		exerciseImage.setImageResource( getResources().getIdentifier( name, "drawable", getPackageName() ) );
	}

	public void flipPerspective() {
		AnalyticsTracker.trackEvent( this, TrackingEvent.TRAINING_FLIP_PERSPECTIVE );
		imageIndex++;
		showImage();
	}

	public void toggleDescription() {
		AnalyticsTracker.trackEvent( this, TrackingEvent.TRAINING_DESCR );
		descriptionView.setVisibility( descriptionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE );
	}

	/**
	 * The series is done: its kilograms are recorded, then the break before the next series, or the
	 * day is done after the last one.
	 */
	public void seriesDone() {
		AnalyticsTracker.trackEvent( this, TrackingEvent.SERIA_NEXT );
		// Recorded before series++, so the row belongs to the series just done.
		if ( isWeightExercise() ) recordKg();
		series++;
		// With seriesCount 3, finishing series 2 makes it 3, which moves on to the next exercise
		// at series 0.
		if ( series >= currentExercise().seriesCount ) {
			series = 0;
			exercisePosition++;
		}
		// After the last exercise the day ends, with no break and no saved progress.
		if ( exercisePosition >= exercises.size() ) {
			finishDay();
			return;
		}
		// Saved before the break, so stopping during it resumes at the next series.
		saveProgress();
		startActivityForResult( new Intent( this, TimerActivity.class ), REQUEST_BRAKE );
	}

	public void recordKg() {
		String kg = kgInput.getText().toString().trim();
		// Empty input or a lone dot is skipped, because Double.valueOf throws on both.
		if ( kg.isEmpty() || kg.equals( "." ) ) return;
		int repeats;
		try {
			// "12" counts as 12 repeats. Text that is not a plain number, such as "10-12", counts
			// as 1.
			repeats = Integer.parseInt( currentExercise().repeatCount.trim() );
		} catch ( NumberFormatException e ) {
			repeats = 1;
		}
		// The null id leaves the key to the database. planId is widened to long for the row.
		AppDatabase.getInstance( this ).getKgStatDao().insert(
				new KgStat( null, (long) planId, dayId, currentExercise().type, Double.valueOf( kg ), repeats ) );
		// Kept as typed, to prefill the next series.
		prefs.edit().putString( AppConstants.prefPreviousKgStat, kg ).apply();
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// Any result from the break, including cancel, moves on to showing the next series.
		if ( requestCode == REQUEST_BRAKE ) {
			EventBus.getDefault().post( new NextSeriaEvent() );
			showExercise();
		}
	}

	public void saveProgress() {
		// dayId must name an existing Day, because the saved date is taken from it.
		prefs.edit().putString( AppConstants.prefTodaysTrainingProgress, AppConstants.gson.toJson(
				new TrainingProgress( dayId, exercisePosition, series, new DateTime( DayRepo.getDayById( this, dayId ).getDate() ) ) ) ).apply();
	}

	/**
	 * Stopped part-way: the place is kept for later, and a break still running ends.
	 */
	public void stop() {
		AnalyticsTracker.trackEvent( this, TrackingEvent.SERIA_STOP );
		AnalyticsTracker.trackEvent( this, TrackingEvent.TRAINING_PAUSE );
		// The place is saved, so the next onCreate for this day resumes at this exercise and
		// series.
		saveProgress();
		// Posted so that a break still running ends.
		EventBus.getDefault().post( new BrakeEndEvent() );
		finish();
	}

	public void finishDay() {
		Day day = DayRepo.getDayById( this, dayId );
		day.setStatus( 1 );
		// The day is saved as done before its progress is removed.
		DayRepo.saveDay( this, day );
		// Cleared so that no later run of this day resumes part-way.
		prefs.edit().remove( AppConstants.prefTodaysTrainingProgress ).apply();
		startActivity( new Intent( this, RectangleAdActivity.class ) );
		// Only a completed day sets RESULT_OK. stop() leaves the result unset.
		setResult( RESULT_OK );
		finish();
	}

	public void showPlaylist() {
		AnalyticsTracker.trackEvent( this, TrackingEvent.TRAINING_MUSIC );
		// No dialog opens until the service is bound and songs exist. The event is tracked either
		// way.
		if ( musicService == null || playlist.isEmpty() ) return;
		Dialog dialog = new Dialog( this );
		// Must come before setContentView, because Android throws otherwise.
		dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		dialog.setContentView( R.layout.dialog_playlist );
		RecyclerView recyclerView = dialog.findViewById( R.id.recycler_view );
		recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
		recyclerView.setAdapter( new SongListAdapter( this, playlist, recyclerView, dialog, musicService.getCurrentIndex() ) );
		dialog.show();
	}

	/**
	 * Needs a bound musicService, which showPlaylist checks before its dialog opens.
	 */
	public void playTrack( int index ) {
		musicService.setCurrentIndex( index );
		musicService.loadCurrentTrack();
	}
}
