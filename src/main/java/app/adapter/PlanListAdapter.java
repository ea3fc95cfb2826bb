/*
 * Lists training plans as cards, marking the one saved in preferences with a filled star and a
 * progress bar for its stored days. Tapping a card opens that plan's details for a result; tapping
 * the star of a plan that isn't selected asks for confirmation and then switches plans. Switching
 * deletes stats and days, rebuilds training days for the new plan, stores the plan id and start
 * date, sets reminder alarms again when they are on, reloads the date range from the day store and
 * rebinds every card. Preferences, the plan list and the day range are read in the constructor, so
 * the fragment must already have a context.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.PlanFragment;
import app.util.AppConstants;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.KgStatsRepo;

import app.model.ExerciseRepository;

import greendao.database.Day;

import java.util.ArrayList;
import java.util.List;

import workout.plan.TrainingPlan;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.PlanDetailsActivity;

/**
 * Adapter for displaying available training plans list
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {
    private ArrayList<TrainingPlan> plans;

    private PlanFragment fragment;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private RecyclerView recyclerView;
    /**
     * Id of the chosen plan; the constructor replaces the -1 with the saved value, which defaults
     * to 0.
     */
    private int selectedPlanId = -1;
    /**
     * Range of stored days, both at start of day, passed to the progress lookup. With no stored
     * days lastDate becomes today and firstDate keeps whatever value it had before.
     */
    private DateTime lastDate;
    private DateTime firstDate;

    /**
     * Reminder offset picked by a saved list index, reused when alarms are set again after a plan
     * change.
     */
    private long reminderPeriodMillis;
    private boolean remindersEnabled;
    private List<Day> days;
    private SharedPreferences preferences;

    public PlanListAdapter(PlanFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;

        initImageOptions();
        preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
        selectedPlanId = preferences.getInt(AppConstants.selectedTrainingPlanId, 0);
        remindersEnabled = preferences.getBoolean(AppConstants.areRemindersOn, true);
        int selectedReminderTimePosition = preferences.getInt(AppConstants.selectedReminderTimePosition, 0);
        // The saved index is used as-is into reminderTimeOffsets, so it must be within that list's
        // range.
        reminderPeriodMillis = AppConstants.reminderTimeOffsets.get(selectedReminderTimePosition);

        ExerciseRepository exerciseRepository = ExerciseRepository.getInstance(fragment.getContext());
        plans = exerciseRepository.getPlans();

        loadDays();
    }

    private void loadDays() {
        // The first and last stored days are taken as the start and end of the range.
        days = DayRepo.loadDays(fragment.getContext());
        lastDate = DateTime.now().withTimeAtStartOfDay();
        if (days !=null && !days.isEmpty()) {
            Day last = days.get(days.size() - 1);
            Day first = days.get(0);
            if (last !=null ) {
                lastDate = new DateTime(last.getDate()).withTimeAtStartOfDay();
                firstDate = new DateTime(first.getDate()).withTimeAtStartOfDay();
            }
        }
    }

    /**
     * One listener shared by all cards: it finds the plan from the tapped card's adapter position,
     * so nothing has to be set per bind. The fragment receives request code 400 back in
     * onActivityResult.
     */
    private final View.OnClickListener onPlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            int planId = plans.get(position).getPlanId();

            Intent intent = new Intent(fragment.getContext(), PlanDetailsActivity.class);
            intent.putExtra(AppConstants.extraPlanId, planId);
            fragment.startActivityForResult(intent, 400);
        }
    };

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_training_plan, parent, false);
        itemView.setOnClickListener(onPlanClickListener);
        return new PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        TrainingPlan plan = plans.get(position);
        final int resourceId = fragment.getResources().getIdentifier(plan.getImage(), "drawable", fragment.getContext().getPackageName());
        imageLoader.displayImage("drawable://" + resourceId, holder.planImage, imageOptions);

        holder.planType.setText(plan.getName());

        // Both branches set the star and the progress visibility, so a recycled card never keeps
        // the state of another plan.
        if (plan.getPlanId() == selectedPlanId) {
            holder.selectionStatus.setImageResource(R.drawable.ic_star_24dp_accent);
            holder.progressBarLayout.setVisibility(View.VISIBLE);
            // Progress runs from the first incomplete day's index up to the number of stored days.
            // The text is that index as a percentage of them: for example, 3 done out of 30 shows
            // "10%"; with no days yet it shows "0%".
            int dayCount = (int) DayRepo.countDays(fragment.getContext());
            holder.progressBar.setMax(dayCount);
            int firstNotDone = DayRepo.findFirstIncompleteIndex(fragment.getContext(), firstDate, lastDate);
            // setProgress keeps the value within 0 and max, so the percentage below stays between
            // 0 and 100.
            holder.progressBar.setProgress(firstNotDone);
            holder.progressText.setText((dayCount == 0 ? 0 : holder.progressBar.getProgress() * 100 / dayCount) + "%");
        } else {
            holder.selectionStatus.setImageResource(R.drawable.ic_star_border_28dp_black_disabled);
            holder.progressBarLayout.setVisibility(View.GONE);
        }

        // Set on every bind so the lambda captures the plan at this position.
        holder.selectionStatus.setOnClickListener(view -> onStarClicked(plan, view));
    }

    private void onStarClicked(TrainingPlan plan, View view) {
        //alert if already selected
        if (plan.getPlanId() == selectedPlanId) {
            Snackbar.make(view, R.string.this_is_your_plan, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        } else {
            //Alert dialog that all workout history will be lost
            showChangePlanDialog(plan);
        }
    }

    private void showChangePlanDialog(TrainingPlan plan) {
        final Dialog dialog = new Dialog(fragment.getContext());

        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_intro);

        final TextView confirmButton = (TextView) dialog.findViewById(R.id.tv_understand);
        // Reuses the intro dialog layout: its two text views act as the confirm and cancel
        // buttons.
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_open_calendar);

        TextView descriptionTv = (TextView) dialog.findViewById(R.id.tv_content);
        // Message reads "<start text> <plan name>? <end text>".
        descriptionTv.setText(fragment.getString(R.string.sure_to_change_plan_start) + " " + plan.getName()
                + "? " + fragment.getString(R.string.sure_to_change_plan_end));

        confirmButton.setText(R.string.change_plan_caps);
        cancelButton.setText(R.string.cancel_caps);

        confirmButton.setOnClickListener(view -> selectPlan(plan, dialog, view));
        cancelButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void selectPlan(TrainingPlan plan, final Dialog dialog, View view) {
        selectedPlanId = plan.getPlanId();
        // Alarms are set with false before the old data is removed, and again with the enabled
        // flag once the new plan is stored.
        if (remindersEnabled) {
            AppUtils.setTrainingAlarms(fragment.getContext(), false, reminderPeriodMillis);
        }

        // The old plan's stats and days are deleted before training days for the new plan are
        // generated.
        new KgStatsRepo(AppDatabase.getInstance(fragment.getContext())).deleteAllStats();
        DayRepo.deleteAllDays(fragment.getContext());

        AppUtils.updateTrainingDays(fragment.getContext(), selectedPlanId, false);
        // The new id, today's date in the app's day format as the start date, and a reset
        // notification-day marker are saved together; apply writes them asynchronously.
        preferences.edit()
                .putInt(AppConstants.selectedTrainingPlanId, selectedPlanId)
                .putString(AppConstants.startDate, LocalDate.now().toString(AppConstants.ddMMyyyyFormat))
                .putLong(AppConstants.lastNotificationDayId, -2L)
                .apply();

        if (remindersEnabled) {
            AppUtils.setTrainingAlarms(fragment.getContext(), remindersEnabled, reminderPeriodMillis);
        }

        // Rebind everything so the star and progress bar move to the new plan and its days.
        loadDays();
        notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        // Images are kept in neither memory nor disk cache; a placeholder shows while loading, and
        // bitmaps use full-colour ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .cacheOnDisk(false)
                        .showImageOnLoading(R.drawable.img_easy)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .build();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView planImage;
        ImageView selectionStatus;
        LinearLayout progressBarLayout;
        TextView planType;
        TextView progressText;
        ProgressBar progressBar;

        public PlanViewHolder(View itemView) {
            super(itemView);
            planType = (TextView) itemView.findViewById(R.id.tv_plan_type);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            planImage = (ImageView) itemView.findViewById(R.id.iv_plan);
            selectionStatus = (ImageView) itemView.findViewById(R.id.iv_selection_status);
            progressBarLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress_bar);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
