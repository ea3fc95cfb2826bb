package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppConstants;
import app.util.AppUtils;
import db.repo.AppDatabase;
import db.repo.DayRepo;
import pl.obsalix.rodo.RodoActivity;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.AboutActivity;

/**
 * Settings screen tests, with plan 0's days created first so that reminders and time changes have
 * days to act on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity host;
    private SettingsFragment settings;

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        AppUtils.updateTrainingDays(app, 0, true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void remindersTrainingTimeAndBreakAreKept() {
        SwitchCompat reminders = settings.getView().findViewById(R.id.switch_reminders);
        reminders.setChecked(false);
        // Turning reminders off cancels every alarm. The default of true proves false was written.
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppConstants.areRemindersOn, true));
        reminders.setChecked(true);
        // One alarm per plan-0 day, 18 in all.
        assertEquals(18, shadowOf(alarms()).getScheduledAlarms().size());

        // Two time changes in one visit both move the days.
        for (int hour : new int[]{7, 20}) {
            settings.getView().findViewById(R.id.ll_default_training_time).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(hour, 30);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Day 5's stored time follows the picker, zero-padded, for example "07:30".
            assertEquals(String.format("%02d:30", hour), DayRepo.loadDays(app).get(5).getTime());
        }

        settings.getView().findViewById(R.id.ll_default_brake_time).performClick();
        AlertDialog brake = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = brake.findViewById(R.id.et_brake_input);
        // A break of 200 is refused: the field shows the error and save stays disabled. 60 is
        // accepted and stored as seconds.
        input.setText("200");
        assertEquals(app.getString(R.string.error_brake), ((TextInputLayout) brake.findViewById(R.id.inp_brake_input)).getError());
        Button save = brake.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(save.isEnabled());
        input.setText("60");
        save.performClick();
        ShadowLooper.idleMainLooper();
        // The default of 0 proves the value was written.
        assertEquals(60, PreferenceManager.getDefaultSharedPreferences(app).getInt(AppConstants.prefBrakeTimeSeconds, 0));
    }

    @Test
    public void informationOpensAboutWhosePrivacyOpensTheConsentSettings() {
        settings.getView().findViewById(R.id.tv_information).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Built without an intent, as the settings click gives it none it needs.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView aboutApp = about.findViewById(R.id.about_app);
        assertTrue(aboutApp.getText().toString().startsWith(app.getString(R.string.app_name)));
        assertEquals("1.5.11", ((TextView) about.findViewById(R.id.app_version_name_value)).getText().toString());
        about.findViewById(R.id.privacy_link).performClick();
        android.content.Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(RodoActivity.class.getName(), privacy.getComponent().getClassName());
        // This extra makes the consent screen open on its settings.
        assertTrue(privacy.getBooleanExtra("show_settings_key", false));
    }
}
