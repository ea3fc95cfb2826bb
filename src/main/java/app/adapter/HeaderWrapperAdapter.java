/*
 * Wraps another RecyclerView adapter in a grid and inserts section header rows between its items.
 * Headers live in a SparseArray keyed by their position in the combined list; isHeader and
 * toWrappedPosition map each combined position either to a header or to the wrapped adapter's own
 * position, and view types are shifted by one so type 0 stays free for headers. setSections sorts
 * the sections by firstPosition and assigns their combined positions. A full-change notification
 * from the wrapped adapter rebinds everything, and the grid's span lookup stretches headers across
 * a whole row.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.model.ExerciseSection;

public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are combined positions; SparseArray keeps them in ascending order, which the early exit
     * in toWrappedPosition relies on.
     */
    private SparseArray<ExerciseSection> headers = new SparseArray<>();
    private int headerLayoutId;
    private int headerTextId;
    private RecyclerView recyclerView;
    private final Context context;

    /**
     * While false the whole list, headers included, reports zero items; it is refreshed from the
     * wrapped adapter's onChanged.
     */
    public boolean hasItems = true;

    private RecyclerView.Adapter wrappedAdapter;

    public HeaderWrapperAdapter(final Context context, int headerLayoutId, int headerTextId,
                                RecyclerView recyclerView, RecyclerView.Adapter wrappedAdapter) {
        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        this.recyclerView = recyclerView;
        // Only the full-change callback is overridden; it refreshes hasItems and rebinds this
        // adapter.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hasItems = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });

        // The recycler view must already have a GridLayoutManager when this runs, or the cast
        // throws.
        final GridLayoutManager glm = (GridLayoutManager) this.recyclerView.getLayoutManager();
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span the full width of the grid; each wrapped item takes one cell.
                return isHeader(position)
                        ? glm.getSpanCount()
                        : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return hasItems
        ? wrappedAdapter.getItemCount() + headers.size()
        : 0;
    }

    @Override
    public long getItemId(int position) {
        // Headers get ids counting down from Integer.MAX_VALUE by their index, so the second
        // header gets MAX_VALUE - 1; wrapped items keep the ids their adapter gives at the
        // translated position.
        return isHeader(position)
                ? Integer.MAX_VALUE - headers.indexOfKey(position)
                : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is reserved for headers, so wrapped types are shifted up by one here and back
        // down in onCreateViewHolder.
        return isHeader(position)
                ? 0
                : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position))
            ((WrapperHeaderViewHolder) holder).headerText.setText(headers.get(position).getTitle());
        else
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0
                ? new WrapperHeaderViewHolder(
                    LayoutInflater.from(context).inflate(headerLayoutId, parent, false),
                    headerTextId
                    )
                : wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    static class WrapperHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public WrapperHeaderViewHolder(View itemView, int textViewId) {
            super(itemView);
            headerText = (TextView)itemView.findViewById(textViewId);
        }
    }

    public boolean isHeader(int position) { return headers.get(position) != null; }

    // Subtracts the headers placed at or before this position to get the wrapped adapter's position
    public int toWrappedPosition(int wrapPosition) {
        // A header position has no counterpart in the wrapped adapter, so it maps to -1.
        if (isHeader(wrapPosition)) return -1;
        int headersBefore = 0;
        int index = 0;
        // Counts headers in ascending key order and stops at the first one past the position.
        // Example with headers at 0 and 4: position 5 counts both and maps to 3, while position 3
        // counts only the first and maps to 2.
        while(index < headers.size()) {
            if (headers.valueAt(index).sectionedPosition > wrapPosition) break;
            headersBefore--;
            index++;
        }
        return wrapPosition + headersBefore;
    }

    public void setSections(ArrayList<ExerciseSection> inputSections) {
        headers.clear();
        // Sorts the caller's list in place so each header's combined position can be its
        // firstPosition plus the number of headers already placed.
        Collections.sort(inputSections, new Comparator<ExerciseSection>() {
            @Override
            public int compare(ExerciseSection first, ExerciseSection second) {
                int left = first.firstPosition;
                int right = second.firstPosition;
                return (left == right
                    ? 0
                    : left < right
                        ? -1
                        : 1);
            }
        });

        // Example: firstPositions 0, 3 and 5 give combined positions 0, 4 and 7, each header
        // pushing the later ones down by one. The sectionedPosition fields of the passed sections
        // are overwritten.
        int offset = 0;
        for (ExerciseSection section : inputSections) {
            section.sectionedPosition = offset + section.firstPosition;
            headers.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }
}
