/*
 * Shows a numbered list of songs in a RecyclerView, highlights the selected one and, when a row is
 * tapped, plays that track on the hosting activity and closes the dialog if one was given. The
 * activity is expected to be a TrainingPlayerActivity or a TimerActivity: the click handlers try
 * the first and fall back to the second. Rows created in onCreateViewHolder send taps to this
 * adapter's onClick, and each bound row also gets its own listener on the inner container. Both
 * paths update selectedPosition and redraw every row.
 */
package app.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.model.Song;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.TimerActivity;
import pl.zenteno.android.fitman.activities.TrainingPlayerActivity;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder>
        implements View.OnClickListener {

    public ArrayList<Song> songs;
    public AppCompatActivity activity;
    public RecyclerView recyclerView;
    public Dialog dialog;
    /**
     * Index of the highlighted song; the row at this position is drawn in colorPrimary, all others
     * in grey_dark.
     */
    public int selectedPosition;

    public SongListAdapter(AppCompatActivity activity,
                           ArrayList<Song> songs,
                           RecyclerView recyclerView,
                           Dialog dialog, int selectedPos) {
        this.activity = activity;
        this.songs = songs;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.selectedPosition = selectedPos;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onClick(final View view) {
        // Takes the row's adapter position from the tapped view itself, not from the last bind.
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        selectedPosition = itemPosition;
        // Rebinding every row is what moves the highlight: the old row turns grey_dark and the new
        // one turns colorPrimary.
        notifyDataSetChanged();
        // If activity is not a TrainingPlayerActivity, the cast throws ClassCastException and the
        // catch plays the song through TimerActivity instead.
        try {
            ((TrainingPlayerActivity) activity).playTrack(itemPosition);
        } catch (Exception e) {
            ((TimerActivity)activity).playSongAt(itemPosition);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {
        Song song = songs.get(position);
        String title = "";
        // Songs with no artist, or the literal "<unknown>", show no artist part, e.g. "3. Title"
        // instead of "3. Artist - Title"; numbering is one-based.
        if (song.artist == null || song.artist.equals("<unknown>")) {
            title = (position + 1) + ". " + song.title;
        } else {
            title = (position + 1) + ". " + song.artist + " - " + song.title;
        }
        holder.titleView.setText(title);

        if (position == selectedPosition) {
            holder.titleView.setTextColor(ContextCompat.getColor(
                    activity,
                    R.color.colorPrimary
            ));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(
                    activity,
                    R.color.grey_dark
            ));
        }

        // This listener captures the position passed to this bind, so it plays the row as it was
        // numbered when last bound.
        holder.songContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                try {
                    ((TrainingPlayerActivity) activity).playTrack(position);
                } catch (Exception e) {
                    ((TimerActivity)activity).playSongAt(position);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_playlist, parent, false);
        // Makes every inflated row call this adapter's onClick when tapped.
        itemView.setOnClickListener(this);
        return new SongViewHolder(itemView);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView artistView;
        public TextView titleView;
        public LinearLayout songContainer;

        public SongViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_song_title);
            artistView = (TextView) v.findViewById(R.id.tv_song_artist);
            songContainer = (LinearLayout) v.findViewById(R.id.ll_song);
        }
    }

}
