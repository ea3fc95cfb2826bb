package pl.zenteno.android.fitman.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

import app.model.Song;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private MusicService service;

    @Before
    public void setUp() {
        ArrayList<Song> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Song song = new Song();
            song.title = "song " + i;
            song.uri = Uri.parse("content://media/external/audio/media/" + i);
            songs.add(song);
            // Registering each source lets the shadow player prepare it: 1000 ms long and ready
            // with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource(RuntimeEnvironment.getApplication(), song.uri),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        service = Robolectric.buildService(MusicService.class).create().get();
        service.setPlaylist(songs);
    }

    private void assertPlaying(int index) {
        assertEquals(index, service.getCurrentIndex());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), service.playlist.get(index).uri),
                shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(State.STARTED, shadowOf(service.mediaPlayer).getState());
    }

    @Test
    public void playsThroughThePlaylistAndWrapsAroundBothWays() {
        service.setCurrentIndex(0);
        service.loadCurrentTrack();
        // Prepare completes on the main looper, so playback starts only once the looper is idled.
        ShadowLooper.idleMainLooper();
        assertPlaying(0);

        // With three songs, previous from index 0 wraps to 2, and next from 2 wraps back to 0.
        service.playPrevious();
        ShadowLooper.idleMainLooper();
        assertPlaying(2);

        service.playNext();
        ShadowLooper.idleMainLooper();
        assertPlaying(0);

        service.pausePlayer();
        assertEquals(State.PAUSED, shadowOf(service.mediaPlayer).getState());
        assertFalse(service.isShouldPlay());
        // Resuming needs no idling because the player is already prepared.
        service.play();
        assertPlaying(0);
    }

    @Test
    public void aSongThatCannotBeOpenedIsSkippedOverByTheNextOne() {
        Song gone = new Song();
        gone.uri = Uri.parse("content://media/external/audio/media/9");
        // Opening this source makes the shadow player throw the IOException instead of preparing
        // it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), gone.uri),
                new IOException("no such file"));
        service.playlist.add(gone);
        // EMULATE makes calls in the wrong player state behave as a device's would, instead of
        // being silently ignored.
        shadowOf(service.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Index 3 is the unopenable song, and next must wrap past it to 0.
        service.setCurrentIndex(3);
        service.loadCurrentTrack();
        service.playNext();
        ShadowLooper.idleMainLooper();
        assertPlaying(0);
    }
}
