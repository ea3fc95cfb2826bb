/*
 * Rest-break screen that counts down a configured number of seconds while offering music controls.
 * onCreate reads the break length and playlist id from preferences, starts a BrakeTimer ticking
 * each second, loads the playlist and wires the controls. Playback lives in MusicService, which
 * onStart binds and starts. Calls that depend on musicService have an effect only after
 * onServiceConnected sets it, and that is also when the playlist reaches the service. Storage
 * permission requests use request code 11, and playAfterPermission decides whether a grant starts
 * playback or opens the playlist dialog. The screen ends on timer finish, an end-break tap, a
 * BrakeEndEvent, Back or a Home press.
 */
package pl.zenteno.android.fitman.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.SongListAdapter;
import app.fitman.core.shared.watcher.ExitHandler;
import app.fitman.core.shared.model.BrakeEndEvent;
import app.model.Song;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import app.util.NonHidingMediaController;
import app.util.PlaylistHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.analytics.TrackingEvent;
import pl.zenteno.android.fitman.services.MusicService;
import pl.zenteno.android.fitman.views.CircularSeekBar;

import app.analytics.tracker.AnalyticsTracker;

public class TimerActivity extends TVActivity implements MediaController.MediaPlayerControl {
	public static final String TAG = FitLog.buildTag( "TimerActivity" );
	public SharedPreferences prefs;

	/**
	 * Milliseconds, derived from a seconds preference; the default of 90 gives 90000.
	 */
	public int durationMs;
	public final int tickIntervalMs = 1000;

	/**
	 * paused is set in onPause and onStop so onResume rebuilds controls. pausedByUser makes the
	 * next track change rebuild controls. exiting stops onStop from pausing music during Back.
	 * playAfterPermission picks the action after a permission grant.
	 */
	public boolean serviceBound = false, paused = false, pausedByUser = false, exiting = false, playAfterPermission = false;

	/**
	 * -1 means no playlist is saved, and loadPlaylist then uses all songs.
	 */
	public long playlistId;
	public ArrayList<Song> playlist;

	public BrakeTimer countDownTimer;

	public ExitHandler homeWatcher;

	// View's
	public TextView endBrakeView;
	public CircularSeekBar seekBar;
	public TextView secondsView;
	public TextView songTitleView;
	public LinearLayout previousLayout;
	public LinearLayout nextLayout;
	public LinearLayout playStopLayout;
	public ImageView playStopImage;

	// song's
	public MusicService musicService;
	/**
	 * Null until the first onStart. It guards against binding and starting the service again on
	 * later onStart calls.
	 */
	public Intent serviceIntent;


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_timer );

		// Must come before loadDuration, which reads prefs.
		loadPreferences();

		startHomeWatcher();
		// Views must be bound before startTimer, because the timer writes to seekBar and
		// secondsView.
		bindViews();

		loadDuration();

		startTimer();

		endBrakeView.setOnClickListener( view -> onEndBrakeClicked( view ) );

		// The service is normally not bound yet here, because binding happens in onStart and
		// connects asynchronously. The list therefore reaches the service in onServiceConnected.
		loadPlaylist();
		bindControls();

		AnalyticsTracker.trackPartialPageView( this );
	}

	public final void loadPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences( this );
		playlistId = prefs.getLong( AppConstants.playlistId, -1L );
	}

	public final void bindViews() {
		seekBar = (CircularSeekBar) findViewById( R.id.sb_timer );
		secondsView = (TextView) findViewById( R.id.tv_seconds );
		endBrakeView = (TextView) findViewById( R.id.tv_end_brake );
		songTitleView = (TextView) findViewById( R.id.tv_song );
		nextLayout = (LinearLayout) findViewById( R.id.ll_next );
		previousLayout = (LinearLayout) findViewById( R.id.ll_previous );
		playStopLayout = (LinearLayout) findViewById( R.id.ll_play_stop );
		playStopImage = (ImageView) findViewById( R.id.iv_play_stop );
	}


	public final void loadPlaylist() {
		// A saved playlist that loads as null or empty falls back to all songs.
		if ( playlistId != -1 ) {
			playlist = PlaylistHelper.loadSongsFromPlaylist( getApplicationContext(), playlistId );
			// if playlist is empty load all songs
			if ( playlist == null || playlist.isEmpty() ) {
				playlist = PlaylistHelper.loadAllSongs( getApplicationContext() );
			}
		} else {
			// load all songs
			playlist = PlaylistHelper.loadAllSongs( getApplicationContext() );
		}

		// When already connected, the newly loaded list replaces the service's list at once.
		if ( musicService != null ) {
			musicService.setPlaylist( playlist );
		}
	}

	public final void bindControls() {
		//create the controller
		NonHidingMediaController controller = new NonHidingMediaController( this );
		controller.setMediaPlayer( this );
		controller.setAnchorView( findViewById( R.id.song_list ) );
		controller.setEnabled( false );
		// The first listener handles next and the second handles previous, following
		// MediaController's parameter order.
		controller.setPrevNextListeners( view -> onControllerNextClicked( view ), view -> onControllerPreviousClicked( view ) );

		nextLayout.setOnClickListener( view -> onNextClicked( view ) );
		previousLayout.setOnClickListener( view -> onPreviousClicked( view ) );
		playStopLayout.setOnClickListener( view -> onPlayStopClicked( view ) );

		songTitleView.setOnClickListener( view -> onSongTitleClicked( view ) );
	}

	private void onControllerNextClicked( View v ) {
		playNext();
	}

	private void onControllerPreviousClicked( View v ) {
		playPrevious();
	}

	private void onNextClicked( View v ) {
		playNext();
	}

	private void onPreviousClicked( View v ) {
		playPrevious();
	}

	private void onPlayStopClicked( View v ) {
		// isPlaying reflects the service's shouldPlay flag while bound, so this branch choice
		// follows that flag rather than the raw player.
		if ( isPlaying() ) { // playing, so stop
			if ( musicService != null ) {
				FitLog.debug( TAG, "STOP, set image to play icon" );
				pausedByUser = true;
				musicService.pausePlayer();
				setPlayStopImage( R.drawable.selector_player_play );
			}
		} else { // stopped, so start
			// Runtime permission checks apply only from API 23; on older versions the playlist is
			// loaded and played directly.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
				if ( ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
					// no permissions granted, ask for it
					FitLog.debug( TAG, "no permissions granted, ask for it" );
					// prepare after request permission procedures
					playAfterPermission = true;
					// After an earlier denial, the app's own explanation dialog is shown;
					// otherwise the system request runs with code 11.
					if ( shouldShowRequestPermissionRationale( Manifest.permission.READ_EXTERNAL_STORAGE ) ) {
						AppUtils.showStoragePermissionDialog( this, false );
					} else {
						FitLog.debug( TAG, "showing request permission dialog" );
						// showing request permission dialog
						requestPermissions( new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11 );
					}
				} else {
					loadPlaylist();
					startPlayback();
				}
			} else {
				loadPlaylist();
				startPlayback();
			}
		}
	}

	/**
	 * Does nothing while the service is not connected, so the icon and pausedByUser then stay as
	 * they were.
	 */
	public final void startPlayback() {
		if ( musicService != null ) {
			FitLog.debug( TAG, "PLAY, set image to stop icon" );
			musicService.play();
			setPlayStopImage( R.drawable.selector_player_pause );
			pausedByUser = false;
		}
	}

	private void onSongTitleClicked( View v ) {
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			if ( ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
				// no permissions granted, ask for it
				FitLog.debug( TAG, "no permissions granted, ask for it" );
				// prepare after request permission procedures
				playAfterPermission = false;
				if ( shouldShowRequestPermissionRationale( Manifest.permission.READ_EXTERNAL_STORAGE ) ) {
					AppUtils.showStoragePermissionDialog( this, false );
				} else {
					FitLog.debug( TAG, "showing request permission dialog" );
					// showing request permission dialog
					requestPermissions( new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11 );
				}
			} else {
				loadPlaylist();
				showPlaylistDialog();
			}
		} else {
			loadPlaylist();
			showPlaylistDialog();
		}

	}

	private void onEndBrakeClicked( View v ) {
		if ( countDownTimer != null ) {
			// Cancelling first stops onFinish from also running and calling onBackPressed a second
			// time.
			countDownTimer.cancel();
		}
		AnalyticsTracker.trackEvent( getApplicationContext(), TrackingEvent.SERIA_PAUSE );
		onBackPressed();
	}

	public final void loadDuration() {
		// Example: a stored 45 gives 45000 ms; with nothing stored, it is 90 s.
		durationMs = prefs.getInt( AppConstants.prefBrakeTimeSeconds, 90 ) * 1000;
	}

	public final void startTimer() {
		seekBar.setProgress( 0 );
		// The bar counts whole seconds, so the default break gives a max of 90, and onTick sets
		// the elapsed seconds.
		seekBar.setMax( durationMs / 1000 );
		countDownTimer = new BrakeTimer( durationMs, tickIntervalMs );
		countDownTimer.start();
	}

	public final void updateSongDisplay() {
		try {
			// Any failure, such as an unbound service, a null list or an index outside the list,
			// ends in the catch and shows the no-music text.
			int currentPlaying = musicService.getCurrentIndex();

			FitLog.debug( TAG, "songPosition: " + currentPlaying + ", size: " + playlist.size() );

			Song currentSong = playlist.get( currentPlaying );
			// Without an artist only the title is shown; otherwise it reads "artist - title".
			songTitleView.setText( currentSong.artist == null ? currentSong.title : currentSong.artist + " - " + currentSong.title );
		} catch ( Exception e ) {
			songTitleView.setText( getString( R.string.no_music ) );
			FitLog.error( TAG, "setCurrentSongDisplayed exception: ", e );
		}
	}

	public final void setPlayStopImage( int resources ) {
		// With no songs the icon is left unchanged, so an empty playlist never shows pause.
		if ( playlist != null && !playlist.isEmpty() ) { // playlist has songs to play
			playStopImage.setImageResource( resources );
		}
	}

	/**
	 * show song's playlist
	 */
	public final void showPlaylistDialog() {
		// The adapter gets the service's current index so it can mark that song, and the list
		// scrolls to it.
		if ( playlist != null && !playlist.isEmpty() ) {
			Dialog dialog = new Dialog( this );
			dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
			dialog.setCanceledOnTouchOutside( false );
			dialog.setContentView( R.layout.dialog_playlist );

			RecyclerView recyclerView = (RecyclerView) dialog.findViewById( R.id.recycler_view );
			recyclerView.setLayoutManager( new LinearLayoutManager( getApplicationContext() ) );
			recyclerView.setAdapter( new SongListAdapter( this, playlist, recyclerView, dialog, musicService.getCurrentIndex() ) );
			recyclerView.scrollToPosition( musicService.getCurrentIndex() );

			dialog.show();
		}
	}

	/**
	 * @param currentPlaying : song position to play
	 */
	public void playSongAt( int currentPlaying ) {
		// The index is set first so loadCurrentTrack loads that song. A user pause is then cleared
		// by rebuilding the controls.
		musicService.setCurrentIndex( currentPlaying );
		musicService.loadCurrentTrack();
		if ( pausedByUser ) {
			bindControls();
			pausedByUser = false;
		}
		setPlayStopImage( R.drawable.selector_player_pause );
		updateSongDisplay();
	}

	public ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected( android.content.ComponentName name, IBinder service ) {
			// On connection the playlist is pushed, the service is marked bound, and the title and
			// icon are refreshed from the service's state. Here the icon is set directly, even
			// when the list is empty.
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			// get service
			musicService = binder.getService();
			musicService.setPlaylist( playlist );
			serviceBound = true;
			updateSongDisplay();
			if ( isPlaying() ) {
				playStopImage.setImageResource( R.drawable.selector_player_pause );
			} else {
				playStopImage.setImageResource( R.drawable.selector_player_play );
			}
		}

		@Override
		public void onServiceDisconnected( android.content.ComponentName name ) {
			// Only the flag is cleared; isPlaying and the position getters check it, so they
			// report idle after a disconnect.
			serviceBound = false;
		}
	};

	public final void startHomeWatcher() {
		// Both a Home press and a long press end the break screen and stop the music service.
		homeWatcher = new ExitHandler( this );
		homeWatcher.setListener( new ExitHandler.ExitListener() {

			@Override
			public void onHomeLongPressed() {
				FitLog.debug( TAG, "onHomeLongPressed" );
				stopAndFinish();
			}

			@Override
			public void onHomePressed() {
				FitLog.debug( TAG, "onHomePressed" );
				stopAndFinish();
			}
		} );
		homeWatcher.startWatch();
	}

	public void stopHomeWatcher() {
		try {
			if ( homeWatcher != null ) {
				homeWatcher.stopWatch();
			}
		} catch ( Exception e ) {
			FitLog.error( TAG, "stopHomeWatcher Exception(homeWatcher): " + e.getMessage() );
		}
	}

	@Override
	public void onBackPressed() {
		AnalyticsTracker.trackPartialPageView( this );
		// RESULT_OK goes back to the caller. exiting is set before super so the onStop that
		// follows does not pause the music.
		setResult( RESULT_OK );
		exiting = true;

		stopHomeWatcher();
		try {
			// If the default back handling throws, finish still closes the screen.
			super.onBackPressed();
		} catch ( Exception e ) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The break ends with the screen, however it is left.
		if ( countDownTimer != null ) {
			countDownTimer.cancel();
		}
		// The service is unbound and stopped here; it was started in onStart as well as bound.
		if ( serviceIntent != null ) {
			// Unbinding only happens when onStart created the intent, because it bound at the same
			// moment.
			unbindService( serviceConnection );
		}
		stopService( serviceIntent );
		musicService = null;

		try {
			if ( homeWatcher != null ) {
				homeWatcher.stopWatch();
			}
		} catch ( Exception e ) {
		}

		// Matches the registration in onStart, so the event subscription ends with the activity.
		if ( EventBus.getDefault().isRegistered( this ) ) {
			EventBus.getDefault().unregister( this );
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		if ( serviceIntent == null ) {
			serviceIntent = new Intent( this, MusicService.class );
			bindService( serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );
			// The service is started as well as bound, so it outlives the binding until
			// stopService runs in onDestroy or stopAndFinish.
			startService( serviceIntent );
		}
		// onStart runs again after every stop; the check keeps a single EventBus registration.
		if ( !EventBus.getDefault().isRegistered( this ) ) {
			EventBus.getDefault().register( this );
		}

	}


	@Override
	public void onStop() {
		paused = true;
		// Leaving the screen other than through Back pauses the music and marks it as paused by
		// the user. The icon switches to play.
		if ( !exiting && musicService != null ) {
			pausedByUser = true;
			musicService.pausePlayer();
			playStopImage.setImageResource( R.drawable.selector_player_play );
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The controls are rebuilt once after each pause, and the flag is then cleared.
		if ( paused ) {
			bindControls();
			paused = false;
		}
	}

	public final void stopAndFinish() {
		try {
			// Failures such as a null timer are ignored so the service is still stopped and the
			// activity finished.
			countDownTimer.cancel();
		} catch ( Exception e ) {
		}
		paused = true;
		stopService( serviceIntent );
		musicService = null;
		finish();
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		FitLog.debug( TAG, "onRequestPermissionsResult" );
		// Only the first result is checked, and the request code is not. A denial leaves
		// everything as it was.
		if ( grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			loadPlaylist();
			// check if this runtime request was called before playStopButton clicked or songTitle clicked
			if ( playAfterPermission ) {
				startPlayback();
				updateSongDisplay();
			} else {
				showPlaylistDialog();
				updateSongDisplay();
			}
		}
	}

	// MediaPlayerControl Interface
	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// No buffering or audio-session information is reported to the controller.
		return 0;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public void pause() {
		updateSongDisplay();
		if ( musicService != null ) {
			pausedByUser = true;
			musicService.pausePlayer();
		}
	}

	@Override
	public void seekTo( int pos ) {
		if ( musicService != null ) {
			musicService.seekTo( pos );
		}
	}

	@Override
	public void start() {
		updateSongDisplay();
		if ( musicService != null ) {
			musicService.play();
		}
	}

	@Override
	public int getCurrentPosition() {
		// The controller sees 0 unless the service is bound and should be playing.
		if ( musicService != null && serviceBound && musicService.isShouldPlay() ) {
			return musicService.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public int getDuration() {
		if ( musicService != null && serviceBound && musicService.isShouldPlay() ) {
			return musicService.getDuration();
		} else {
			return 0;
		}
	}

	@Override
	public boolean isPlaying() {
		if ( musicService != null && serviceBound ) {
			return musicService.isShouldPlay();
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent( BrakeEndEvent event ) {
		FitLog.debug( TAG, "onEvent: BrakeEndEvent" );
		if ( endBrakeView != null ) {
			endBrakeView.performClick();
		}
	}

	public class BrakeTimer extends CountDownTimer {
		public BrakeTimer( long millisInFuture, long countDownInterval ) {
			super( millisInFuture, countDownInterval );
		}

		@Override
		public void onTick( long millisUntilFinished ) {
			// Example: with 90000 ms and 60000 ms left, this shows "60s" and sets progress to 30.
			// Integer division truncates, so 89999 ms shows 89.
			long duration = durationMs / 1000;
			long leftSec = millisUntilFinished / 1000;
			secondsView.setText( leftSec + "s" );
			seekBar.setProgress( (int) ( duration - leftSec ) );
		}

		@Override
		public void onFinish() {
			// Shows the full duration and a full bar at the end, for example "90s" with progress
			// 90.
			updateCountdownText();
			Toast.makeText(getApplicationContext(), getString(R.string.brake_ended), Toast.LENGTH_SHORT )
					.show();
			// onBackPressed sets RESULT_OK again and marks exiting before closing.
			setResult( RESULT_OK );
			onBackPressed();
		}
	}

	public final void updateCountdownText() {
		secondsView.setText( durationMs / 1000 + "s" );
		seekBar.setProgress( durationMs / 1000 );
	}


	public final void playNext() {
		// Same follow-up as playSongAt: a user pause is cleared by rebuilding the controls, then
		// the icon and title are updated.
		musicService.playNext();
		if ( pausedByUser ) {
			bindControls();
			pausedByUser = false;
		}
		setPlayStopImage( R.drawable.selector_player_pause );
		updateSongDisplay();
	}

	public final void playPrevious() {
		musicService.playPrevious();
		if ( pausedByUser ) {
			bindControls();
			pausedByUser = false;
		}
		setPlayStopImage( R.drawable.selector_player_pause );
		updateSongDisplay();
	}
}
