/*
 * Hosts the app's main screen: a navigation drawer whose entries swap fragments into one
 * container, plus startup checks and dialogs. onCreate loads preferences, may restart the plan or
 * add substitution days and show a notice, builds the views, opens the training page and requests
 * native ads. Every page change goes through navigateTo, whether from drawer taps, dialog buttons
 * or the calendar event; it tracks the page, replaces the fragment, tints the drawer background
 * and keeps the checked item in step with selectedMenuId. EventBus registration lasts from onStart
 * to onDestroy so that ad and calendar events reach the subscriber methods.
 */
package pl.zenteno.android.fitman;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import greendao.database.NativeAd;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.fitness.client.core.ads.NativeAdData;
import app.fitness.client.core.ads.NativeAdHelper;
import app.analytics.tracker.AnalyticsTracker;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import db.repo.KgStatsRepo;
import db.repo.NativeAdRepo;
import app.core.main.base.workout.event.OpenCalendarEvent;
import app.fragment.CalendarFragment;
import app.fragment.ExercisesFragment;
import app.fragment.FaqWrapperFragment;
import app.fragment.PlanFragment;
import app.fragment.SettingsFragment;
import app.ui.statistics.StatisticsFragment;
import app.start.StartFragment;
import app.util.AppUtils;
import app.util.AppConstants;
import app.util.FitLog;
import app.install.InstallHelper;

import org.joda.time.DateTime;

import pl.zenteno.android.fitman.activities.FitAssistantActivity;
import pl.zenteno.android.fitman.analytics.FirebaseSceen;
import pl.zenteno.android.fitman.services.ExerciseDbPopulatingService;

public class MainActivity extends AdMainActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag
     */
    public static final String TAG = FitLog.buildTag("MainActivity");

    /**
     * Static, so it is shared by all instances; onPause clears it.
     */
    public static boolean isForeground = true;

    /**
     * Created on the main thread; used to delay closing the drawer and restoring the drawer
     * listener.
     */
    public final Handler handler = new Handler();
    public SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public View navHeader;
    public NavigationView navigationView;
    public View toolbarShadow;
    public Fragment currentFragment;
    /**
     * Menu id of the page now shown; navigateTo compares against it to skip rebuilding the same
     * page, and onResume maps it to the analytics screen.
     */
    public int selectedMenuId;
    public Toast backToast;
    /**
     * Time of the back press that showed the exit toast; 0 means none yet, so the first press only
     * warns.
     */
    public long lastBackPressTime = 0;

    /**
     * These four fields are filled by loadPreferences and must be loaded before the day checks and
     * dialogs in onCreate read them.
     */
    public int planLevel;
    public boolean reminderEnabled;
    public long reminderPeriodMillis;
    public boolean introShown;

    /**
     * The guard matters because onStart runs again after each onStop, and EventBus throws if the
     * same subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering only here means events are still delivered while the activity is stopped.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        isForeground = false;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the shown page as a screen view each time the activity comes back to the front.
        AnalyticsTracker.trackPageView(this, FirebaseSceen.fromNavId(selectedMenuId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // On TV devices the orientation is locked to landscape.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        InstallHelper.startInstallService(getApplicationContext());

        setContentView(R.layout.activity_main);

        // Sets up exercise DB service
        ExerciseDbPopulatingService.startPopulation(getApplicationContext(), new Intent(getApplicationContext(), ExerciseDbPopulatingService.class));

        // Training is the default page; initViews later forces navigation to it anyway.
        selectedMenuId = R.id.menu_training;

        // Must run before the day checks below, which use planLevel, and before the alarm setup,
        // which uses reminderPeriodMillis.
        loadPreferences();

        // After a week of inactivity the plan is restarted. showMissedDaysIfNeeded still runs
        // afterwards, so two notices can stack in the same launch.
        if (DayRepo.isInactiveForWeek(getApplicationContext(), planLevel)) {
            showMissedDaysDialog();
        }
        showMissedDaysIfNeeded();

        initViews();

        if (!introShown) {
            showIntroDialog();
        }

        // The alarms are set up again on every creation with the saved period; this also turns
        // them back on after showMissedDaysDialog switched them off.
        if (reminderEnabled) {
            AppUtils.setTrainingAlarms(this, true, reminderPeriodMillis);
        }

        // Sets up native ads
        final View adViews = findViewById(R.id.adViews);
        initAds(adViews);
        // The header logo is drawn later by loadNativeAd, both from initViews and from the ad-list
        // event.
        new NativeAdHelper(this).requestAds();

        getWindow().setBackgroundDrawableResource(R.color.white_dark);
    }

    /**
     * Defaults when a key is absent: intro not shown, plan 0, reminders on, reminder position 0.
     */
    public final void loadPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        introShown = preferences.getBoolean(AppConstants.isIntroDialogShown, false);
        planLevel = preferences.getInt(AppConstants.selectedTrainingPlanId, 0);
        reminderEnabled = preferences.getBoolean(AppConstants.areRemindersOn, true);
        final int reminderTimePosition = preferences.getInt(AppConstants.selectedReminderTimePosition, 0);
        // The period is the entry of reminderTimeOffsets at the saved position.
        reminderPeriodMillis = AppConstants.reminderTimeOffsets.get(reminderTimePosition);
        FitLog.debug(TAG, "reminderPeriodMillis: " + reminderPeriodMillis);
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * Navigates to Calendar menu
     */
    public final void showCalendar() {
        // Checks and titles the calendar entry, then forces navigation so that the calendar
        // fragment is rebuilt even when it is already shown.
        navigationView.setCheckedItem(R.id.menu_calendar);
        setTitle(R.string.menu_calendar);
        navigateTo(R.id.menu_calendar, true);
    }

    /**
     * Navigates to Calendar menu
     */
    private void dismissAndShowCalendar(Dialog dialog, View openCalendarButton) {
        // Unlike dismissAndOpenCalendar, this one goes through showCalendar, so the item is
        // checked and the title set before navigating.
        dialog.dismiss();
        showCalendar();
    }

    /**
     * Navigates to Calendar menu
     */
    private void dismissAndOpenCalendar(Dialog dialog, View openCalendarButton) {
        // navigateTo checks the calendar item and sets the title itself, so the result matches
        // showCalendar.
        dialog.dismiss();
        navigateTo(R.id.menu_calendar, true);
    }

    /**
     * Saves the flag before dismissing, so the intro is not shown on the next launch.
     */
    private void markIntroSeenAndDismiss(Dialog dialog, View dismissButton) {
        markIntroSeen();
        dialog.dismiss();
    }

    private void markIntroSeenAndOpenCalendar(Dialog dialog, View openCalendarButton) {
        markIntroSeen();
        dialog.dismiss();
        navigateTo(R.id.menu_calendar, true);
    }

    /**
     * The in-memory flag changes at once; apply writes the preference in the background.
     */
    public final void markIntroSeen() {
        introShown = true;
        preferences.edit().putBoolean(AppConstants.isIntroDialogShown, true).apply();
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Restarts the current plan before showing the notice: it cancels training alarms, deletes all
     * days and weight stats, and rebuilds the training days for planLevel. It then stores today at
     * midnight as the new start date in ddMMyyyyFormat, keeps the same plan id and sets
     * lastNotificationDayId to -2.
     */
    public final void showMissedDaysDialog() {
        AppUtils.setTrainingAlarms(getApplicationContext(), false, reminderPeriodMillis);
        DayRepo.deleteAllDays(getApplicationContext());
        KgStatsRepo statsRepo = new KgStatsRepo(AppDatabase.getInstance(getApplicationContext()));
        statsRepo.deleteAllStats();
        AppUtils.updateTrainingDays(getApplicationContext(), planLevel, false);
        final DateTime now = DateTime.now().withTimeAtStartOfDay();
        preferences.edit().putInt(AppConstants.selectedTrainingPlanId, planLevel).putString(AppConstants.startDate, now.toString(AppConstants.ddMMyyyyFormat)).putLong(AppConstants.lastNotificationDayId, -2L).apply();

        final Dialog dialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_missed_days_added);
        final TextView btnUnderstand = dialog.findViewById(R.id.tv_understand);
        final TextView btnOpenCalendar = dialog.findViewById(R.id.tv_open_calendar);
        final TextView content = dialog.findViewById(R.id.tv_content);
        // Reuses the missed-days layout but replaces its text with the plan-restarted message.
        content.setText(R.string.plan_restarted);

        btnUnderstand.setOnClickListener(v -> dialog.dismiss());
        btnOpenCalendar.setOnClickListener(v -> dismissAndOpenCalendar(dialog, v));

        dialog.show();
    }

    /**
     * Either button saves the intro flag; closing the dialog with the back key does not, so in
     * that case the intro shows again on the next launch.
     */
    public final void showIntroDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_intro);
        final TextView btnUnderstand = dialog.findViewById(R.id.tv_understand);
        final TextView btnOpenCalendar = dialog.findViewById(R.id.tv_open_calendar);
        final TextView content = dialog.findViewById(R.id.tv_content);
        final String planLevelName = getPlanLevelName(planLevel);
        // For example, with planLevel 1 the plan_medium_caps string sits between the two intro
        // strings, followed by ". ".
        content.setText(getString(R.string.intro_selected_training_start) + " " + planLevelName + ". " + getString(R.string.intro_selected_training_end));

        btnUnderstand.setOnClickListener(v -> markIntroSeenAndDismiss(dialog, v));
        btnOpenCalendar.setOnClickListener(v -> markIntroSeenAndOpenCalendar(dialog, v));

        dialog.show();
    }

    public final void showMissedDaysIfNeeded() {
        // The dialog appears only when createSubstitutionDays returns true, and it keeps the
        // layout's own text.
        if (DayRepo.createSubstitutionDays(getApplicationContext(), planLevel)) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_missed_days_added);

            final TextView btnUnderstand = dialog.findViewById(R.id.tv_understand);
            final TextView btnOpenCalendar = dialog.findViewById(R.id.tv_open_calendar);

            btnUnderstand.setOnClickListener(v -> dialog.dismiss());

            btnOpenCalendar.setOnClickListener(v -> dismissAndShowCalendar(dialog, v));

            dialog.show();
        }
    }

    public String getPlanLevelName(int id) {
        String value = null;
        // Any id other than 0 or 1, for example 2 or -1, gives the hard plan name.
        switch (id) {
            case 0:
                value = getString(R.string.plan_easy_caps);
                break;
            case 1:
                value = getString(R.string.plan_medium_caps);
                break;
            default:
                value = getString(R.string.plan_hard_caps);
        }
        return value;
    }

    public final void setShadowVisibility(int shadowVisibility) {
        // toolbarShadow is null before initViews runs, or when the layout has no such view.
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(shadowVisibility);
        }
    }

    /**
     * Stops listening to the drawer for the given time, so taps in it are ignored meanwhile.
     */
    public final void debounceClick(long millis) {
        // Repeated calls each post their own restore. For example, a call at 0 ms and another at
        // 500 ms, both with 800 ms, bring the listener back at 800 ms, not 1300 ms.
        navigationView.setNavigationItemSelectedListener(null);
        handler.postDelayed(() -> navigationView.setNavigationItemSelectedListener(this), millis);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The 800 ms window covers the 400 ms drawer-close delay in navigateTo, so taps made while
        // the drawer slides shut are ignored.
        debounceClick(800L);
        // Returning false for the assistant tells NavigationView not to show that entry as
        // selected.
        return navigateTo(item.getItemId(), false);
    }

    /**
     * Navigates to selected page.
     *
     * @param navID menu ID to navigate to
     * @param force whether next page should be force navigated or not.
     * @return false for the assistant entry, true otherwise.
     */
    public boolean navigateTo(int navID, boolean force) {

        // The drawer closes 400 ms later on every call, even when the page does not change.
        handler.postDelayed(this::closeDrawer, 400);

        // It stays 0 only when no page change happens, and then no color is applied. Inside the
        // branch it starts as white, which statistics and calendar keep.
        int statusBarColorId = 0;
        // applying page actions
        if (force || navID != selectedMenuId) {
            statusBarColorId = R.color.white;
            switch (navID) {
                case R.id.menu_training:
                    selectedMenuId = navID;
                    currentFragment = StartFragment.newInstance();
                    statusBarColorId = R.color.white_dark;
                    break;

                case R.id.menu_exercises:
                    selectedMenuId = navID;
                    currentFragment = new ExercisesFragment();
                    statusBarColorId = R.color.white_dark;
                    break;

                case R.id.menu_statistics:
                    selectedMenuId = navID;
                    currentFragment = new StatisticsFragment();
                    break;

                case R.id.menu_calendar:
                    selectedMenuId = navID;
                    currentFragment = new CalendarFragment();
                    break;

                case R.id.menu_settings:
                    selectedMenuId = navID;
                    currentFragment = new SettingsFragment();
                    statusBarColorId = R.color.white_dark;
                    break;

                case R.id.menu_faq:
                    selectedMenuId = navID;
                    currentFragment = new FaqWrapperFragment();
                    statusBarColorId = R.color.white_dark;
                    break;

                // The assistant leaves selectedMenuId and currentFragment as they were, so the
                // transaction below re-commits the current fragment and the previous entry stays
                // checked.
                case R.id.menu_assistant:
                    if (AppUtils.isAssistantAvailable()) {
                        final Intent intent = new Intent(this, FitAssistantActivity.class);
                        startActivity(intent);
                        statusBarColorId = R.color.white_dark;
                    } else {
                        // The store search is tried by the market scheme first. If no app handles
                        // it, the web URL is tried, and if that also fails a not-supported toast
                        // is shown.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Zenteno")));
                            statusBarColorId = R.color.white_dark;
                        } catch (ActivityNotFoundException anfe) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Zenteno")));
                                statusBarColorId = R.color.white_dark;
                            } catch (Exception e) {
                                Toast.makeText(this, R.string.not_supported_on_tv, Toast.LENGTH_SHORT).show();
                                statusBarColorId = R.color.white_dark;
                            }
                        }
                    }
                    break;

                case R.id.menu_plan:
                    statusBarColorId = R.color.grey_the_lightest;
                    selectedMenuId = navID;
                    currentFragment = new PlanFragment();
                    break;

                // Unknown ids keep the current page and selectedMenuId, so the transaction
                // re-commits the same fragment.
                default:
                    statusBarColorId = R.color.white_dark;
                    break;
            }
            // The assistant has no page inside this activity, so it is not tracked as a screen.
            if (navID != R.id.menu_assistant) {
                AnalyticsTracker.trackPageView(this, FirebaseSceen.fromNavId(navID));
            }
            // showing new screen
            setShadowVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
            // Training, exercises, settings, FAQ, the assistant and unknown ids get white_dark.
            // Plan gets grey_the_lightest, and statistics and calendar get white.
            drawerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), statusBarColorId));
        }
        // Runs whether or not the page changed, so the checked item and the title always follow
        // selectedMenuId.
        navigationView.getMenu().findItem(selectedMenuId).setChecked(true);
        setTitle(navigationView.getMenu().findItem(selectedMenuId).getTitle().toString());

        return navID != R.id.menu_assistant;
    }

    @Override
    public void onBackPressed() {
        // A press more than 4000 ms after the last warning only warns and records the time; an
        // earlier press exits. For example, with a warning at 10000 ms, a press at 13000 ms exits
        // (10000 < 9000 is false), while a press at 15000 ms warns again (10000 < 11000).
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            backToast = Toast.makeText(this, getResources().getString(R.string.double_back), Toast.LENGTH_SHORT);
            backToast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (backToast != null) {
                backToast.cancel();
            }
            finish();
            super.onBackPressed();
        }
    }

    public final void initViews() {
        // The header has to exist before loadNativeAd at the end of this method looks up the logo
        // inside it.
        navHeader = LayoutInflater.from(this).inflate(R.layout.nav_header_main, navigationView, false);

        drawerLayout = findViewById(R.id.main_drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        toolbarShadow = findViewById(R.id.toolbar_shadow);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.addHeaderView(navHeader);

        // loading toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The home button shows the menu icon, and onOptionsItemSelected opens the drawer when it
        // is tapped.
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Forced, because selectedMenuId already equals the training id and an unforced call would
        // not create the fragment.
        navigateTo(R.id.menu_training, true);

        loadNativeAd();
    }

    @Subscribe
    public void onEvent(ArrayList<NativeAdData> adResponses) {
        FitLog.debug(TAG, "onEvent adResponses");
        loadNativeAd();
    }

    @Subscribe
    public void onEvent(OpenCalendarEvent event) {
        FitLog.debug(TAG, "onEvent OpenCalendarEvent");
        showCalendar();
    }

    public final void loadNativeAd() {
        // Hides the logo when there is no stored ad or the first ad lacks a start or end date.
        ImageView nativeAdLogo = navHeader.findViewById(R.id.iv_native_ad_logo);

        NativeAdRepo adRepo = new NativeAdRepo(this);
        NativeAd adToDisplay = adRepo.getFirstNativeAd();

        // setting native ad images
        if (adToDisplay != null) {
            if (adToDisplay.getDateStart() != null && adToDisplay.getDateEnd() != null) {
                nativeAdLogo.setVisibility(View.VISIBLE);

                // Offline, the image shows only when the current time lies strictly between the
                // start and end dates; for example, an ad that started yesterday and ends tomorrow
                // shows. Online, the dates are not checked.
                if (!AppUtils.isNetworkAvailable(this)) {
                    final DateTime dateStart = new DateTime(adToDisplay.getDateStart());
                    final DateTime dateEnd = new DateTime(adToDisplay.getDateEnd());
                    if (DateTime.now().isAfter(dateStart) && DateTime.now().isBefore(dateEnd)) {
                        ImageLoader.getInstance().displayImage(adToDisplay.getImageURL(), nativeAdLogo);
                    } else {
                        nativeAdLogo.setVisibility(View.GONE);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(adToDisplay.getImageURL(), nativeAdLogo);
                }

                // A click listener is attached only when the click URL is not blank.
                if (adToDisplay.getClickURL() != null && !adToDisplay.getClickURL().trim().isEmpty()) {
                    nativeAdLogo.setOnClickListener(v -> openAdUrl(adToDisplay, v));
                }
            } else {
                nativeAdLogo.setVisibility(View.GONE);
            }
        } else {
            nativeAdLogo.setVisibility(View.GONE);
        }
    }

    private void openAdUrl(NativeAd adToDisplay, View nativeAdLogo) {
        // Opens the ad's click URL with whatever app handles ACTION_VIEW, but only when a network
        // is available; otherwise a toast asks the user to check the connection.
        if (AppUtils.isNetworkAvailable(this)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            FitLog.debug(TAG, "url: " + adToDisplay.getClickURL());
            browserIntent.setData(Uri.parse(adToDisplay.getClickURL()));
            startActivity(browserIntent);
        } else {
            Toast.makeText(this, R.string.check_inet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, by opening the drawer; any other item goes to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        FitLog.debug(TAG, "onActivityResult triggered");
        super.onActivityResult(requestCode, resultCode, data);
    }

}
