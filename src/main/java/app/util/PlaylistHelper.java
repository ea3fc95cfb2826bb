/*
 * Reads audio data from the MediaStore content provider: songs in one playlist, all music tracks,
 * and playlist ids and names. Queries go through the context's ContentResolver. Each method that
 * reads song rows copies them into Song objects and closes the cursor itself. queryPlaylists is
 * the exception, handing its open cursor back to the caller to close. The two methods that take a
 * SettingsFragment first check READ_EXTERNAL_STORAGE on Android M and later. When the permission
 * is missing they return no data; for playlist names, they also start the permission request or
 * rationale dialog. Song uris are always built on the legacy external audio uri using the row's
 * id.
 */
package app.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.fragment.SettingsFragment;
import app.model.Song;

public class PlaylistHelper {

    public static final String TAG = FitLog.buildTag("PlaylistHelper");

    /**
     * From Android Q the external volume uri comes from getContentUri. Older versions use the
     * EXTERNAL_CONTENT_URI constant.
     */
    public static Uri getMediaStoreAudioUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * A playlistId of -1 returns an empty list without running any query.
     */
    public static ArrayList<Song> loadSongsFromPlaylist(Context context, long playlistId) {
        ArrayList<Song> songs = new ArrayList<>();
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri(MediaStore.VOLUME_EXTERNAL, playlistId);
        if (playlistId == -1) return songs;
        Cursor cursor = null;
        try {
            // The reads below use column positions, so index 0 to 3 depend on this exact order.
            String[] mediaStoreProjection = new String[]{
                    MediaStore.Audio.Playlists.Members.AUDIO_ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
            };
            cursor = context.getContentResolver().query(uri, mediaStoreProjection, null, null, null);
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Song song = new Song();
                    song.id = cursor.getLong(0);
                    // Titles and artists are plain text, taken as they are stored.
                    song.title = cursor.getString(1);
                    song.artist = cursor.getString(2);
                    song.path = cursor.getString(3);
                    // The URI is built from the legacy audio URI with the member's audio id.
                    song.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id);
                    songs.add(song);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the songs read before it are still returned.
            FitLog.error(TAG, "loadAllSongsFromCard Exception: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return songs;
    }

    public static Uri getPlaylistsUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Audio.Playlists.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
    }

    /**
     * The caller owns the returned cursor and must close it. It may be null if the provider
     * returns none.
     */
    public static Cursor queryPlaylists(Context context) {
        String[] projection = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        return context.getContentResolver().query(getPlaylistsUri(), projection,
                null, null, null);
    }

    /**
     * On Android M and later without storage permission, the method either shows the rationale
     * dialog or requests the permission with request code 11. In both cases it returns an empty
     * list at once, and names can be loaded only on a later call. The list is returned whichever
     * value loadPlaylistNames gives.
     */
    public static ArrayList<String> loadPlaylistNamesWithPermission(SettingsFragment fragment) {
        ArrayList<String> playlist = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                FitLog.debug(TAG, "no permissions granted, ask for it");
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AppUtils.showFragmentStoragePermissionDialog(fragment, false);
                } else {
                    FitLog.debug(TAG, "showing request permission dialog");
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                }
                return playlist;
            } else {
                if (loadPlaylistNames((AppCompatActivity) fragment.getActivity(), playlist)) {
                    return playlist;
                }
                return playlist;
            }
        } else {
            if (loadPlaylistNames((AppCompatActivity) fragment.getActivity(), playlist)) {
                return playlist;
            }
            return playlist;
        }
    }

    /**
     * Returns null when the permission is missing on Android M and later, or when no playlist
     * matches the id.
     */
    public static String getPlaylistNameWithPermission(SettingsFragment fragment, long playlistId) {
        String playlistName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                playlistName = getPlaylistName(fragment.getActivity(), playlistId);
            }
        } else {
            playlistName = getPlaylistName(fragment.getActivity(), playlistId);
        }
        return playlistName;
    }

    public static String getPlaylistName(Context context, long playlistId) {
        String[] projection = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        // The id goes straight into the selection text; id 7, for example, gives "_id = 7".
        String where = MediaStore.Audio.Playlists._ID + " = " + playlistId;
        Uri uri = getPlaylistsUri();
        Cursor cursor = context.getContentResolver().query(uri, projection, where, null, null);
        // The cursor is closed on both the found and the not-found path before returning.
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
            FitLog.debug(TAG, "getPlayListFromSystem: " + name);
            cursor.close();
            return name;
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    /**
     * Queries the legacy external playlists uri with every column and appends each name, in cursor
     * order, to the caller's list. The return value is true only when the query gives a null
     * cursor, and false after names are read.
     */
    public static boolean loadPlaylistNames(AppCompatActivity activity, ArrayList<String> playlist) {
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            FitLog.error(TAG, "Not having any Playlist on phone");
            return true;
        }
        System.gc();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String playlistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
            FitLog.debug(TAG, "playlist: " + i + "  : " + playlistName);
            playlist.add(playlistName);
        }
        cursor.close();
        return false;
    }

    public static ArrayList<Song> loadAllSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = null;
        // music longer than a minute
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0" +
                " AND " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'audio/%'" +
                " AND " + MediaStore.Audio.Media.DURATION + " > 60000";
        // With no sort order the rows come back in the provider's default order.
        String sortOrder = null;
        try {
            String[] mediaStoreProjection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
            };
            Uri uri = getMediaStoreAudioUri();
            cursor = context.getContentResolver().query(uri, mediaStoreProjection, selection, null, sortOrder);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Song song = new Song();
                    song.id = cursor.getLong(0);
                    song.title = cursor.getString(1);
                    song.artist = cursor.getString(2);
                    song.path = cursor.getString(3);
                    // The uri is built from the legacy constant even when the query used the Q
                    // volume uri; both lead to the same row id.
                    song.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id);
                    songs.add(song);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FitLog.error(TAG, "loadAllSongsFromCard Exception: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return songs;
    }
}
