package app.fragment;

import androidx.fragment.app.Fragment;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.adapter.CustomCaldroidCellAdapter;

/**
 * The month grid whose cells show done, missed and planned training days.
 */
public class CalendarCaldroidFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // The adapter gets its own map copies, so entries added to either map later do not reach
        // an adapter already built.
        return new CustomCaldroidCellAdapter(getActivity(), month, year,
                new HashMap<>(getCaldroidData()), new HashMap<>(extraData));
    }

    /**
     * Caldroid 3 drops the child fragment manager on detach, a fix for the old support library.
     * AndroidX Fragment reads it right after onDetach, so leaving the calendar would crash: the
     * manager is put back.
     */
    @Override
    public void onDetach() {
        try {
            Field children = Fragment.class.getDeclaredField("mChildFragmentManager");
            children.setAccessible(true);
            Object manager = children.get(this);
            super.onDetach();
            children.set(this, manager);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, detaching fails here with an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
