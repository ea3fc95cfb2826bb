package pl.zenteno.android.fitman.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.IOException;
import java.util.ArrayList;

import app.model.Song;
import app.util.FitLog;

/**
 * Plays a playlist of songs as a bound service. Clients bind, get the service through MusicBinder,
 * set a playlist and index, then call play, pause, skip and seek. Tracks load asynchronously:
 * loadCurrentTrack sets the data source and prepares, onPrepared starts playback, and onCompletion
 * advances to the next song, wrapping after the last one. shouldPlay records whether playback is
 * wanted and controls advancing on completion and resetting on error. The player is created in
 * onCreate and released when clients unbind.
 */
public class MusicService extends Service
        implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    public static final String TAG = FitLog.buildTag("MusicService");

    /**
     * Index into playlist. It is set to -1 by onError and by play's restart path, so the next
     * playNext loads index 0.
     */
    public int currentIndex;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public final IBinder binder = new MusicBinder();
    public ArrayList<Song> playlist;

    public boolean shouldPlay = false;

    public int getDuration() {
        return this.mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void play() {
        FitLog.debug(TAG, "currentSong: " + currentIndex + ", shouldPlay: " + shouldPlay);
        shouldPlay = true;
        // If start did not get playback going, for example when nothing has been prepared yet, the
        // list restarts from the first song: -1 plus playNext's increment gives 0.
        mediaPlayer.start();

        if (!mediaPlayer.isPlaying()) {
            FitLog.debug(TAG, "!player.isPlaying(), play next");
            currentIndex = -1;
            playNext();
        }
    }

    public void initPlayer() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(getApplicationContext(),
                                         PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public void pausePlayer() {
        FitLog.debug(TAG, "pausePlayer");
        shouldPlay = false;
        mediaPlayer.pause();
    }

    public void playNext() {
        currentIndex++;
        // Wraps past the end: with 3 songs, index 2 becomes 3 and then 0.
        if (currentIndex >= playlist.size()) currentIndex = 0;
        loadCurrentTrack();
    }

    public void playPrevious() {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = playlist.size() - 1; // start last song on the list
        }
        loadCurrentTrack();
    }

    public void loadCurrentTrack() {
        if (playlist == null || playlist.isEmpty()) return;

        shouldPlay = true;
        // reset returns the player to its idle state so that a new data source can be set.
        mediaPlayer.reset();
        Uri songUri = playlist.get(currentIndex).uri;

        try {
            mediaPlayer.setDataSource(this.getApplicationContext(), songUri);
        } catch (IOException e) {
            // With no source the player cannot prepare, so this song is not played.
            FitLog.error(TAG, "Error setting data source", e);
            return;
        }

        // prepareAsync returns at once. Playback begins later in onPrepared.
        mediaPlayer.prepareAsync();
    }

    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    public void setPlaylist(ArrayList<Song> playlist) {
        this.playlist = playlist;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (shouldPlay) {
            FitLog.debug(TAG, "onCompletion: " + this.mediaPlayer.getCurrentPosition());
            // A completion reported at position 0 does not advance to the next song.
            if (this.mediaPlayer.getCurrentPosition() > 0) {
                FitLog.debug(TAG, "onCompletion: " + this.mediaPlayer.getCurrentPosition());
                mp.reset();
                playNext();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        currentIndex = 0;

        initPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        FitLog.debug(TAG, "onError: " + what);
        if (shouldPlay) {
            mp.reset();
        }
        currentIndex = -1;
        // Returning false makes MediaPlayer also call onCompletion for this error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        shouldPlay = true;
        mp.start();
        FitLog.debug(TAG, "onPrepared");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When clients unbind, the player is stopped and released. Returning false means onRebind
        // is not called for later binds.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        return false;
    }

    /**
     * Gives clients bound in the same process a direct reference to the running service.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
