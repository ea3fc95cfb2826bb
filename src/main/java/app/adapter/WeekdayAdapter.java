/*
 * Lists weekday strings as plain centred text that cannot be tapped or selected, because isEnabled
 * and areAllItemsEnabled return false for every position.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pl.zenteno.android.fitman.R;

public class WeekdayAdapter extends ArrayAdapter<String> {

    public WeekdayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new TextView from item_weekday with no parent, ignoring
        // convertView, and sets the item text on it directly.
        TextView view = (TextView) inflater.inflate(R.layout.item_weekday, null);
        String item = getItem(position);
        view.setText(item);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
