package app.fragment;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.HashMap;

import app.adapter.CustomCaldroidCellAdapter;

/**
 * The month grid whose cells show done, missed and planned training days.
 */
public class CalendarCaldroidFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CustomCaldroidCellAdapter(getActivity(), month, year,
                new HashMap<>(getCaldroidData()), new HashMap<>(extraData));
    }
}
