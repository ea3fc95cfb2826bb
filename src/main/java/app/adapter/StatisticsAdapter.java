/*
 * Builds a statistics screen as a RecyclerView whose first row is a header with four labelled
 * totals and a training-day counter, followed by one row per exercise with its count. The
 * constructor stores its inputs, then computeTotals walks each completed day's exercises for the
 * plan to fill the four totals, and buildLabels picks the header labels for planId. Both must run
 * before the header is bound. Exercise rows read their name from exerciseNames and their count
 * from exerciseMap, and tapping one opens SingleExerciseActivity for that exercise.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import greendao.database.Day;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.tracker.AnalyticsTracker;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.KgStatsRepo;
import app.model.ExerciseRepository;
import workout.plan.ExerciseModel;
import app.util.AppConstants;
import app.util.WorkoutLabelMaps;

import org.joda.time.DateTime;
import org.joda.time.Days;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.SingleExerciseActivity;

public class StatisticsAdapter extends RecyclerView.Adapter {

    /**
     * Maps each exercise name to the count text shown on its row; its size sets how many exercise
     * rows there are.
     */
    public LinkedHashMap<String, String> exerciseMap;
    /**
     * Gives the row order for exercises: row n (n ≥ 1) shows exerciseNames.get(n - 1), so this
     * list needs at least as many entries as exerciseMap.
     */
    public ArrayList<String> exerciseNames;
    public Context context;
    public int planId;
    /**
     * Holds the header totals for exercise types 1 to 4, filled by computeTotals.
     */
    public double totalOne = 0;
    public double totalTwo = 0;
    public double totalThree = 0;
    public double totalFour = 0;
    public DateTime startDate;
    public KgStatsRepo statsCalculator;
    public ArrayList<String> labels;
    public DecimalFormat decimalFormat;

    public StatisticsAdapter(Context context,
                             int planId,
                             DateTime startDate,
                             LinkedHashMap<String, String> exerciseMap,
                             ArrayList<String> exerciseNames) {
        this.context = context;
        this.planId = planId;
        this.startDate = startDate;
        this.exerciseMap = exerciseMap;
        this.exerciseNames = exerciseNames;
        this.statsCalculator = new KgStatsRepo(AppDatabase.getInstance(context));
        // Prints at most one decimal and drops a trailing zero, e.g. 36.0 shows as "36" and 12.34
        // as "12.3".
        this.decimalFormat = new DecimalFormat("#.#");

        computeTotals();
        buildLabels();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_statistics_header,
                    parent,
                    false
            );
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_statistic_item,
                parent,
                false
        );
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Counts the start day as day one: a startDate exactly three full days before now
            // gives 3 + 1 = 4.
            int daysCount = Days.daysBetween(startDate, DateTime.now()).getDays() + 1;
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.labelOne.setText(labels.get(0));
            headerViewHolder.labelTwo.setText(labels.get(1));
            headerViewHolder.labelThree.setText(labels.get(2));
            headerViewHolder.labelFour.setText(labels.get(3));
            headerViewHolder.countOne.setText(decimalFormat.format(totalOne));
            headerViewHolder.countTwo.setText(decimalFormat.format(totalTwo));
            headerViewHolder.countThree.setText(decimalFormat.format(totalThree));
            headerViewHolder.countFour.setText(decimalFormat.format(totalFour));
            headerViewHolder.dayNumberView.setText(String.valueOf(daysCount));
        } else {
            // Position 0 is the header, so exercise rows shift down by one, e.g. position 3 shows
            // exerciseNames.get(2).
            String exerciseName = exerciseNames.get(position - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.titleView.setText(exerciseName);
            itemViewHolder.countView.setText(exerciseMap.get(exerciseName));
            // The lambda captures exerciseName from this bind, so a recycled row gets a fresh
            // listener each time it is bound.
            itemViewHolder.containerView.setOnClickListener(view -> openExercise(exerciseName, view));
        }
    }

    private void openExercise(String exerciseName, View v) {
        Intent intent = new Intent(
                context,
                SingleExerciseActivity.class
        );
        // Records a partial page view before launching the exercise screen, which receives the
        // name under AppConstants.exerciseNameExtra.
        AnalyticsTracker.trackPartialPageView(context);
        intent.putExtra(AppConstants.exerciseNameExtra, exerciseName);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Adds one item for the header row.
        return exerciseMap.size() + 1;
    }

    public final void computeTotals() {
        // Totals start from zero on each call, so running computeTotals again recomputes them
        // instead of adding to old values.
        this.totalOne = 0;
        this.totalTwo = 0;
        this.totalThree = 0;
        this.totalFour = 0;

        List<Day> completedDays = DayRepo.getCompletedDays(context);
        // With no completed days, all four totals stay 0.
        if (completedDays == null || completedDays.isEmpty()) {
            return;
        }

        for (Day day : completedDays) {
            int trainingDayNumber = day.getTrainingDayNumber();
            // Exercises are looked up by plan and by the day's training number, so two completed
            // days with the same number are counted twice.
            List<ExerciseModel> exercises = ExerciseRepository.getInstance(context).getExercisesForSection(planId, trainingDayNumber);

            for (ExerciseModel exercise : exercises) {
                int count = 0;
                // repeatCount is text; a plain number is multiplied by seriesCount, e.g. "12" with
                // 3 series gives 36.
                String repeatCountStr = exercise.repeatCount.trim();
                try {
                    count = Integer.parseInt(repeatCountStr) * exercise.seriesCount;
                } catch (Exception e) {
                    // For timed exercises, the first space-separated word keeps only its digits
                    // and dots and is then multiplied by seriesCount, e.g. "45" followed by the
                    // seconds text with 3 series gives 135.
                    if (repeatCountStr.contains(context.getString(R.string.seconds_start_letters))) {
                        repeatCountStr = repeatCountStr.split(" ")[0];
                        repeatCountStr = repeatCountStr.replaceAll("[^\\d.]", "").trim();
                        count = Integer.parseInt(repeatCountStr) * exercise.seriesCount;
                    } else {
                        // Otherwise repeatCount is read as comma-separated reps per series and
                        // summed without seriesCount, e.g. "10, 8, 6" gives 24; a piece that is
                        // not a whole number throws out of computeTotals.
                        for (String x : repeatCountStr.split(",")) {
                            count += Integer.parseInt(x.trim());
                        }
                    }
                }

                // For the plans other than bodyweight, types 1, 3 and, for plan 2, type 2 are
                // overwritten with a stored sum from statsCalculator rather than accumulated; type
                // 4 always adds counts.
                switch (exercise.type) {
                    case 1:
                        if (planId == 0) {
                            this.totalOne += count;
                        } else {
                            // sumValueForType takes only planId and the type, so every type-1
                            // exercise on every day sets the same value again.
                            this.totalOne = statsCalculator.sumValueForType(
                                    planId,
                                    1
                            );
                        }
                        break;
                    case 2:
                        if (planId == 2) {
                            this.totalTwo = statsCalculator.sumValueForType(
                                    planId,
                                    2
                            );
                        } else {
                            this.totalTwo += count;
                        }
                        break;
                    case 3:
                        if (planId == 0) {
                            this.totalThree += count;
                        } else {
                            this.totalThree = statsCalculator.sumValueForType(
                                    planId,
                                    3
                            );
                        }
                        break;
                    case 4:
                        this.totalFour += count;
                        break;

                }
            }

        }
    }

    public final void buildLabels() {
        this.labels = new ArrayList<>();
        // Picks one of three label maps, keyed 1 to 4; any other planId leaves labels empty, and
        // binding the header would then fail on labels.get(0).
        switch (planId) {
            case 0:
                for (int i = 1; i <= 4; i++) {
                    // Map keys 1 to 4 fill labels indexes 0 to 3, which the header shows as
                    // labelOne to labelFour.
                    labels.add(context.getString(WorkoutLabelMaps.bodyweightLabels.get(i)));
                }
                break;
            case 1:
                for (int i = 1; i <= 4; i++) {
                    labels.add(context.getString(WorkoutLabelMaps.weightLabels.get(i)));
                }
                break;
            case 2:
                for (int i = 1; i <= 4; i++) {
                    labels.add(context.getString(WorkoutLabelMaps.deadliftLabels.get(i)));
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 is an exercise row; onCreateViewHolder picks the layout by
        // this value and onBindViewHolder picks by the holder's class.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Holds one exercise row: the name, the count text and the container that takes the tap.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout containerView;
        public TextView titleView;
        public TextView countView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_exercise);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Holds the header's four label views, their four total views and the training-day number.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView labelOne;
        public TextView labelTwo;
        public TextView labelThree;
        public TextView labelFour;

        public TextView countOne;
        public TextView countTwo;
        public TextView countThree;
        public TextView countFour;

        public TextView dayNumberView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            labelOne = (TextView) itemView.findViewById(R.id.tv_one_stat);
            labelTwo = (TextView) itemView.findViewById(R.id.tv_two_stat);
            labelThree = (TextView) itemView.findViewById(R.id.tv_three_stat);
            labelFour = (TextView) itemView.findViewById(R.id.tv_four_stat);

            countOne = (TextView) itemView.findViewById(R.id.tv_one_count);
            countTwo = (TextView) itemView.findViewById(R.id.tv_two_count);
            countThree = (TextView) itemView.findViewById(R.id.tv_three_count);
            countFour = (TextView) itemView.findViewById(R.id.tv_four_count);

            dayNumberView = (TextView) itemView.findViewById(R.id.tv_day_number);
        }
    }

}
