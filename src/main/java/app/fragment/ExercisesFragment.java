/*
 * Lists exercises grouped into body-part sections in a RecyclerView that switches between a
 * two-column grid and a single-column list. The options menu adds a body-part filter and a text
 * search. onCreateView reads the view mode from preferences, binds the views and starts a
 * background task that loads every body part and then builds the adapter. Each menu choice, search
 * text change or search collapse calls loadExercises again, followed by updateAdapter and
 * updateEmptyState. Those calls rebuild the shared exercises and sections lists. selectedLevel
 * holds the active body part, where 0 stands for all of 1 to 11.
 */
package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.adapter.ExerciseGridAdapter;
import app.adapter.ExerciseListAdapter;
import app.adapter.HeaderWrapperAdapter;
import app.analytics.tracker.AnalyticsTracker;
import app.model.ExerciseSection;
import app.model.ExerciseRepository;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import workout.plan.ExerciseModel;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.analytics.TrackingEvent;
import pl.zenteno.android.fitman.views.GridRecyclerView;

/**
 * Fragment for the list of exercises
 */
public class ExercisesFragment extends Fragment {

    public final String logTag = FitLog.buildTag("ExercisesFragment");

    public View rootView;
    /**
     * Each section records the position in exercises where it starts, its title and its body part
     * number.
     */
    public ArrayList<ExerciseSection> sections;
    public ArrayList<ExerciseModel> exercises;

    public SharedPreferences sharedPreferences;
    public FloatingActionButton switchToGridViewButton;
    public GridRecyclerView recyclerView;
    public FrameLayout loadingSpinner;
    /**
     * A menu item id: 0 for all body parts, 1 to 11 for a single one.
     */
    public int selectedLevel;
    public MenuItem menuItemSelected;
    public TextView emptyView;
    public boolean isGridMode;
    public SearchView searchView;

    /**
     * Switching the view mode (grid / list)
     */
    private void onViewModeClick(View view) {
        // Saves the flipped mode so that the next loadPreferences starts in it, then swaps the
        // icon and rebuilds the adapter.
        isGridMode = !isGridMode;
        sharedPreferences.edit().putBoolean(AppConstants.isGridView, isGridMode).apply();
        updateViewModeIcon();
        updateAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final void loadPreferences() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // initial view mode should be a grid
        isGridMode = sharedPreferences.getBoolean(AppConstants.isGridView, true);
    }

    /**
     * Updating an adapter (in a recyclerview) according to what was set as fragment view mode
     */
    public final void updateAdapter() {
        RecyclerView.Adapter adapter;
        // Both modes use GridLayoutManager, with a span count of 2 or 1. A new adapter is built on
        // every call and wrapped so that section headers are inserted at the section positions.
        if (isGridMode) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapter = new ExerciseGridAdapter(getActivity(), exercises, sections);

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            adapter = new ExerciseListAdapter(getActivity(), exercises, sections);

        }
        HeaderWrapperAdapter headerAdapter = new HeaderWrapperAdapter(getActivity(), R.layout.section, R.id.section_text, recyclerView, adapter);
        headerAdapter.setSections(sections);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headerAdapter);

    }

    /**
     * Creating an option menu (a top-right one)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_exercises, menu);
        // getItem(1) is treated as this "all" item and getItem(i + 1) as body part i, so item ids
        // 0 to 11 match the levels loadExercises accepts.
        menu.add(R.id.group_id, 0, 0, R.string.menu_ex_all);
        menu.getItem(1).setCheckable(true);
        menu.getItem(1).setChecked(true);
        menuItemSelected = menu.getItem(1);
        // adding one checkable item per body part to the group
        for (int i = 1; i <= 11; i++) {
            menu.add(R.id.group_id, i, 0, AppConstants.bodyPartNames.get(i));
            menu.getItem(i + 1).setCheckable(true);
        }
        // The group is exclusive, so checking one item unchecks the others.
        menu.setGroupCheckable(R.id.group_id, true, true);

        selectedLevel = menuItemSelected.getItemId();

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));


        // Adding listener
        MenuItem.OnActionExpandListener onActionExpandListener = new MenuItem.OnActionExpandListener() {

            // When the search is collapsed, clear the query and reload the exercise list
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Submitting a null query leaves getQuery empty, so the reload below drops the
                // text filter but keeps the selected body part.
                searchView.setQuery(null, true);
                loadExercises(searchView.getQuery().toString(), selectedLevel);
                updateAdapter();
                updateEmptyState();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        };

        menu.findItem(R.id.action_search)
                .setOnActionExpandListener(onActionExpandListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_exercises, container, false);

        loadPreferences();
        bindViews();

        // loading exercises in background
        ExercisesLoadTask task = new ExercisesLoadTask();
        // doInBackground runs loadExercises off the main thread; the adapter is built in
        // onPostExecute on the main thread.
        task.execute();

        switchToGridViewButton.setOnClickListener(this::onViewModeClick);
        AnalyticsTracker.trackPartialPageView(getContext());

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item attaches a watcher: a trimmed text shorter than 3 characters only shows
        // an error and keeps the current list, and 3 or more reloads the list filtered within
        // selectedLevel.
        if (item.getItemId() == R.id.action_search) {
            AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.EXERCISES_SEARCH);
            AutoCompleteTextView searchText = searchView
                    .findViewById(androidx.appcompat.R.id.search_src_text);

            try {

                searchText.setCursorVisible(true);
                searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (searchText.getText().toString().trim().length() < 3) {
                            searchText.setError(Html.fromHtml(getString(R.string.min_three_chars)));
                        } else {
                            searchText.setError(null);
                            applyFilter(searchText.getText().toString().trim());
                        }
                    }

                });

                // Using reflection to reset the search cursor drawable
                Field mCursorDrawableRes = TextView.class
                        .getDeclaredField("mCursorDrawableRes");
                // If this field lookup fails, only the cursor reset is skipped and logged, because
                // the watcher is already attached at that point.
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchText, 0);
            } catch (Exception ee) {
                FitLog.error(logTag, "exception");

            }

        } else {
            // Reloads with the tapped item's id as the level and the current search text, then
            // checks that item and makes it the active level.
            menuItemSelected.setChecked(false);
            loadExercises(searchView.getQuery().toString(), item.getItemId());
            updateAdapter();
            updateEmptyState();
            item.setChecked(true);
            selectedLevel = item.getItemId();
            AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.EXERCISES_MENU);
        }
        return true;
    }

    /**
     * Building a revised header for exercises screen
     */
    public final String buildSectionTitle(int smallIndex, String sectionExName) {

        // Only the section starting at position 0 gets the header text above its name; isAdded
        // guards getString, which needs an attached fragment, and any failure falls back to the
        // bare name.
        if (smallIndex == 0 && isAdded()) {
            try {
                return getString(R.string.exercises_header_text) + "\n\n" + sectionExName;
            } catch (Exception ignored) {
            }
        }
        return sectionExName;
    }

    /**
     * Switching between grid and list view in exercises screen
     */
    public final void updateViewModeIcon() {
        if (isGridMode) {
            // The icon depends on isGridMode and is resolved through the recycler view's context.
            switchToGridViewButton.setImageDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.cwiczenia_widok_lista_24dp));
        } else {
            switchToGridViewButton.setImageDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.cwiczenia_widok_grid_24dp));
        }
    }

    /**
     * Updating empty view according to the current scheme
     */
    public final void updateEmptyState() {
        // A null or empty list both show the empty view in place of the list.
        if (exercises == null || exercises.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads exercises and sections for the given level (bodypart)
     */
    public final void loadExercises(String query, int level) {
        int min = level;
        int max = level;
        // Level 0 expands to body parts 1 to 11; any other level loads only itself.
        if (min == 0) {
            min = 1;
            max = 11;
        }

        sections = new ArrayList<>();
        exercises = new ArrayList<>();
        int lastPos = 0;

        Context context = getContext();

        // With no context, the method returns after both lists have already been reset to empty.
        if (context == null) return;

        for (int i = min; i <= max; i++) {
            ArrayList<ExerciseModel> exercisesForLevel = ExerciseRepository.getInstance(context).getExercisesByTarget(i);
            if (!exercisesForLevel.isEmpty()) {
                if (query != null && !query.isEmpty()) {
                    for (ExerciseModel exForLevel : exercisesForLevel) {
                        // Matches a case-insensitive substring using the default-locale lower
                        // case.
                        if (exForLevel.exerciseName.toLowerCase().contains(query.toLowerCase())) {
                            this.exercises.add(exForLevel);
                        }
                    }
                } else {
                    this.exercises.addAll(exercisesForLevel);
                }

                // A body part that added nothing, for example because no name matched the query,
                // gets no section.
                if (exercises.size() == lastPos) continue;

                String bodypart = ExerciseRepository.getInstance(context).getBodyPartName(i);
                if (bodypart != null) {
                    // Example: body part 1 adds 4 exercises, part 2 adds none, and part 3 adds 3,
                    // giving sections at 0 and 4 and leaving lastPos at 7. Without a name, lastPos
                    // stays put, so the next section starts there and also covers these exercises.
                    String exName = buildSectionTitle(lastPos, bodypart);
                    ExerciseSection section = new ExerciseSection(lastPos, exName, i);
                    sections.add(section);
                    lastPos = exercises.size();
                }
            }
        }
    }

    /**
     * Filtering exercises by the current level and a given query
     */
    public final void applyFilter(String query) {

        loadExercises(query, selectedLevel);
        updateAdapter();
        updateEmptyState();
    }

    /**
     * Binding few elements from the xml
     */
    public final void bindViews() {
        loadingSpinner = rootView.findViewById(R.id.fr_loading_spinner);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        switchToGridViewButton = rootView.findViewById(R.id.fab);
        emptyView = rootView.findViewById(R.id.tv_empty_view);
        // updateViewModeIcon needs switchToGridViewButton and recyclerView, so it runs only after
        // both are bound.
        recyclerView.setHasFixedSize(true);
        updateViewModeIcon();
    }

    /**
     * Shows the spinner before loading and hides it after the adapter is built; it does not call
     * updateEmptyState.
     */
    public class ExercisesLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPostExecute(Void o) {
            super.onPostExecute(o);

            updateAdapter();

            AppUtils.setLoadingVisible(loadingSpinner, null, false);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            AppUtils.setLoadingVisible(loadingSpinner, null, true);
        }

        @Override
        public Void doInBackground(Void... params) {

            // Always loads every body part with no text filter, whatever selectedLevel holds at
            // that moment.
            loadExercises(null, 0);
            return null;
        }
    }
}
