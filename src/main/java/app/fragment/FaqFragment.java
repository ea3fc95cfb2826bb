/*
 * Shows the FAQ questions of one section in a single-column list and narrows them as the user
 * types in the toolbar search field. newInstance stores the section index in the arguments;
 * onCreate reads it back, parses the raw faq_app JSON with Gson and keeps only that section's
 * items. Each text change runs applyQuery, which filters by question text, builds a new FaqAdapter
 * over the result and toggles the empty view. allItems is the list shown, while filteredItems
 * keeps the full section list that every filter starts from.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.adapter.FaqAdapter;
import app.model.FaqItem;
import app.util.AppConstants;
import app.util.AppUtils;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.views.GridRecyclerView;

public class FaqFragment extends Fragment {

    public GridRecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public TextView emptyView;

    /**
     * Holds the items currently displayed; filterItems replaces it on each query.
     */
    public ArrayList<FaqItem> allItems;
    /**
     * Holds the unfiltered items of this section, set once in onCreate.
     */
    public ArrayList<FaqItem> filteredItems;
    public int category;

    public View rootView;

    public FaqFragment() {
        // Required empty public constructor
    }

    public static FaqFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.extraFaqSection, index);
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Falls back to section 0 when the argument is absent.
        category = getArguments().getInt(AppConstants.extraFaqSection, 0);
        allItems = new ArrayList<>();
        // Looks up the raw resource by name at runtime rather than through R.
        int resId = getActivity().getResources().getIdentifier("faq_app", "raw", getActivity().getPackageName());
        String json = AppUtils.readRawText(getActivity(), resId);

        // The TypeToken keeps the generic element type, so Gson builds FaqItem objects rather than
        // generic maps.
        Type type = new TypeToken<ArrayList<FaqItem>>() {}.getType();
        ArrayList<FaqItem> list = AppConstants.gson.fromJson(json, type);

        if (list != null && !list.isEmpty()) {
            for (FaqItem faq : list) {
                if (faq.getSection() == category) {
                    allItems.add(faq);
                }
            }
        }

        filteredItems = allItems;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        final AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        try {
            searchText.setCursorVisible(true);
            // Every edit, including clearing the field, reruns the filter with the trimmed text.
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable e) {
                    String query = searchText.getText().toString().trim();
                    applyQuery(query);
                }
            });
            // Sets TextView's private mCursorDrawableRes field to 0 through reflection. The
            // watcher is attached first, so if reflection fails only this step is skipped and the
            // stack trace is printed.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchText, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, marking all menu selections as handled here.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_faq, container, false);
        // bindViews must run first because setupRecycler uses recyclerView.
        bindViews();
        setupRecycler();
        return rootView;
    }

    public final void applyQuery(String query) {
        filterItems(query);
        setupRecycler();
        updateEmptyState();
    }

    public final void updateEmptyState() {
        if (allItems.isEmpty() || allItems == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void bindViews() {
        recyclerView = (GridRecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_view);
        recyclerView.setHasFixedSize(true);
    }

    public final void setupRecycler() {
        // A grid with one span gives a single column.
        recyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), 1)
        );
        // Builds a new adapter over allItems on each call, so the list shown is whatever
        // filterItems left there.
        adapter = new FaqAdapter(getActivity(), allItems);
        recyclerView.setAdapter(adapter);
    }

    public final void filterItems(String query) {

        // A blank or null query restores the full section list; any other query starts a new empty
        // list.
        if (query == null || query.trim().isEmpty()) {
            allItems = filteredItems;
        } else {
            allItems = new ArrayList<>();
        }

        for (FaqItem item : filteredItems) {
            if (query != null && !query.trim().isEmpty()) {
                if (item.getQuestion().toLowerCase().contains(query.toLowerCase())) {
                    allItems.add(item);
                }
            }
        }
    }
}
