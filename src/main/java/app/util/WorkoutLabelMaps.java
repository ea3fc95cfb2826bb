/*
 * Three lookup tables, each mapping keys 1 to 4 to string resource ids, one table for each kind of
 * workout. The weight and deadlift tables share keys 1, 3 and 4 and differ only at key 2.
 */
package app.util;

import android.util.SparseIntArray;

import pl.zenteno.android.fitman.R;

public class WorkoutLabelMaps {

    /**
     * As with any SparseIntArray, get on a key outside 1 to 4 returns 0, not a valid resource id.
     */
    public static final SparseIntArray bodyweightLabels = new SparseIntArray() {{
        put(1, R.string.pompki);
        put(2, R.string.brzuchy_ilosc);
        put(3, R.string.przysiady);
        put(4, R.string.brzuchy_czas);
    }};
    public static final SparseIntArray weightLabels = new SparseIntArray() {{
        put(1, R.string.ilosc_wycisnietych_kg);
        put(2, R.string.brzuchy_ilosc);
        put(3, R.string.przysiady_ilosc_kg);
        put(4, R.string.ilosc_podciagniec);
    }};
    public static final SparseIntArray deadliftLabels = new SparseIntArray() {{
        put(1, R.string.ilosc_wycisnietych_kg);
        put(2, R.string.martwy_ciag_kg);
        put(3, R.string.przysiady_ilosc_kg);
        put(4, R.string.ilosc_podciagniec);
    }};
}
