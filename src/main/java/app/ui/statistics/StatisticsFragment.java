package app.ui.statistics;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapter.StatisticsAdapter;
import app.model.ExerciseRepository;
import app.stats.presenter.StatsModelImpl;
import app.stats.presenter.StatsPresenter;
import app.stats.presenter.StatsPresenterImpl;
import app.stats.presenter.StatsView;
import app.util.AppConstants;
import db.repo.DayRepo;
import db.repo.PlanPreferences;
import greendao.database.Day;
import pl.zenteno.android.fitman.R;
import workout.plan.TrainingPlan;

/**
 * The statistics of the selected plan over the completed days, from the preferences the app
 * writes.
 */
public class StatisticsFragment extends Fragment implements StatsView {

    public RecyclerView recyclerView;
    public StatsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_plan, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads the default shared preferences under the app's package name. A new presenter is
        // built each time the view is created.
        presenter = new StatsPresenterImpl(new StatsModelImpl(new PlanPreferences(
                PreferenceManager.getDefaultSharedPreferences(getContext()), AppConstants.packageName)));
        // The view is handed over here, before onResume, whose refresh needs it.
        presenter.accept(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the statistics follow days completed while the screen was
        // away.
        presenter.refresh();
    }

    @Override
    public TrainingPlan getPlan() {
        // Looks up the plan for the presenter's current plan id at call time.
        return ExerciseRepository.getInstance(getContext()).getPlan(presenter.getPlanId());
    }

    @Override
    public List<Day> getDays() {
        // Only completed days are counted.
        return DayRepo.getCompletedDays(getContext());
    }

    @Override
    public String getSecondsStartLetters() {
        return getString(R.string.seconds_start_letters);
    }

    @Override
    public void showStats(int planId, DateTime date, LinkedHashMap<String, String> result, ArrayList<String> exerciseNames) {
        // A new adapter for each result replaces the whole list.
        recyclerView.setAdapter(new StatisticsAdapter(getContext(), planId, date, result, exerciseNames));
    }
}
