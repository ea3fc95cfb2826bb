/*
 * Backs a single-choice list whose first row is an all-songs option, followed by one radio-button
 * row per playlist name. Positions are adapter positions, so playlist i appears at i + 1, and
 * selectedPosition uses the same numbering; setSelectedPosition redraws so only the matching row
 * is checked.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.util.FitLog;

import java.util.ArrayList;

import pl.zenteno.android.fitman.R;

/**
 * Adapter class for displaying list of device playlists available on this device
 */
public class PlaylistAdapter extends BaseAdapter{

    public static final String TAG = FitLog.buildTag("PlaylistAdapter");
    private final int allSongsViewType = 0;
    private final int playlistViewType = 1;
    private ArrayList<String> playlists;
    /**
     * Adapter position of the checked row; 0 stands for all songs.
     */
    private int selectedPosition;
    private Context context;

    public PlaylistAdapter(Context context, ArrayList<String> playlists, int selectedPosition) {
        this.context = context;
        this.playlists = playlists;
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the all-songs option at position 0, so an empty list still shows it.
        return playlists.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = allSongsViewType;
        } else {
            type = playlistViewType;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 is the all-songs row and every later position is a playlist.
        int viewType = getItemViewType(position);

        final View itemView = View.inflate(context, R.layout.play_list_item, null);
        RadioButton rb = (RadioButton) itemView.findViewById(R.id.rb_playlist_name);

        switch (viewType) {
            case playlistViewType: {
                // Playlist rows shift back by one to index the list: position 1 shows
                // playlists.get(0).
                rb.setText(playlists.get(position - 1));
                break;
            }
            case allSongsViewType:
            default: {
                rb.setText(context.getString(R.string.all_songs));
                break;
            }
        }

        // Checked only on the row matching selectedPosition; a value outside 0 to playlists.size()
        // checks no row.
        if (position == selectedPosition) {
            rb.setChecked(true);
        } else {
            rb.setChecked(false);
        }

        return itemView;
    }
}
