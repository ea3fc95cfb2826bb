/*
 * Shows and edits the app's settings screen, keeping each choice in the default SharedPreferences
 * and mirroring it in a text label. onCreateView reads the stored values with loadPreferences,
 * binds the views, fills the labels and only then attaches the click and switch listeners. Each
 * listener opens a dialog or picker, writes the confirmed value back to preferences and refreshes
 * its label. Reminder and training-time changes also reschedule alarms through
 * AppUtils.setTrainingAlarms. The training-time change also rewrites matching Day records through
 * DayRepo. The playlist row reads device playlists through PlaylistHelper, which may ask for a
 * permission whose grant reloads the labels.
 */
package app.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import greendao.database.Day;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.PlaylistAdapter;
import app.analytics.tracker.AnalyticsTracker;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FitLog;
import app.util.PlaylistHelper;
import db.repo.DayRepo;

import org.joda.time.DateTime;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.activities.AboutActivity;
import pl.zenteno.android.fitman.analytics.TrackingEvent;

public class SettingsFragment extends Fragment {

	/**
	 * Preference key for the rate-us flag; once true, animateRateUs no longer starts the shake
	 * animation.
	 */
	public static final String RATE_US_CLICKED_KEY = AppConstants.packageName + ".is_rate_us_clicked";

	public static final String TAG = FitLog.buildTag("SettingsFragment");

	public View rootView;

	public LinearLayout reminderTimeLayout;
	public LinearLayout defaultTrainingLayout;
	public LinearLayout playlistLayout;
	public LinearLayout brakeLayout;

	public TextView reminderTimeText;
	public TextView pickTimeText;
	public TextView pickPlaylistText;
	public TextView brakeText;
	public TextView informationText;
	public SwitchCompat remindersSwitch;

	/**
	 * Index into reminderTimes and AppConstants.reminderTimeOffsets for the confirmed reminder
	 * choice; it must stay within both lists.
	 */
	public int reminderIndex = 0;
	public boolean remindersEnabled = true;

	/**
	 * Index checked in the open reminder dialog but not yet confirmed; Done copies it to
	 * reminderIndex and Cancel resets it.
	 */
	public int pendingReminderIndex;
	public List<String> reminderTimes;

	/**
	 * Training time as last stored; updateTrainingTimes uses it to find the days still set to the
	 * old time.
	 */
	public String savedTrainingTime;
	public String trainingTime;
	public RelativeLayout rateUsLayout;

	public int brakeSeconds;
	/**
	 * Row selected in the playlist dialog: 0 is the all-songs row and n is playlistNames entry n -
	 * 1.
	 */
	public int playlistPosition = 0;

	public SharedPreferences preferences;
	public ArrayList<String> playlistNames;
	/**
	 * Stored playlist id; -1 (also the default) means no playlist is chosen, so all songs are
	 * used.
	 */
	public long playlistId;
	public boolean rateUsClicked = false;

	/**
	 * Permission callback for reading playlists. It only reloads the playlists when the first
	 * result was granted; a denial or an empty result leaves the current labels as they are.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		FitLog.debug(TAG, "onRequestPermissionsResult");
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadPlaylist();
		}
	}

	/**
	 * Fires only on user toggles, because onCreateView attaches it after setReminderEnabled has
	 * set the initial state.
	 */
	private OnCheckedChangeListener remindersSwitchChangeListener = (buttonView, isChecked) -> {
		AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.SETTINGS_REMINDER);
		AnalyticsTracker.trackPartialPageView(getContext());
		remindersEnabled = isChecked;
		// Besides the on/off flag, lastNotificationDayId is reset to -2 on every toggle.
		preferences.edit()
				.putBoolean(AppConstants.areRemindersOn, remindersEnabled)
				.putLong(AppConstants.lastNotificationDayId, -2)
				.apply();
		// Calling setChecked with the value the switch already has raises no new change event, so
		// this does not loop back into the listener.
		setReminderEnabled(isChecked);
		// Alarms are rescheduled or cancelled according to the flag, using the offset for the
		// current reminder choice.
		AppUtils.setTrainingAlarms(getActivity(), remindersEnabled, AppConstants.reminderTimeOffsets.get(reminderIndex));
		if (remindersEnabled) {
			Toast.makeText(getActivity(), R.string.on, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), R.string.off, Toast.LENGTH_SHORT).show();
		}
	};

	private OnClickListener reminderLayoutClickListener = v -> {
		AnalyticsTracker.trackPartialPageView(getContext());
		showReminderTimesDialog();
	};

	private OnClickListener trainingTimeLayoutClickListener = v -> {
		AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.SETTINGS_TIME);
		AnalyticsTracker.trackPartialPageView(getContext());
		// Opens the picker at the stored time in 24-hour mode; trainingTime must parse with
		// AppConstants.timeFormat (the default is 18:00).
		DateTime dateTime = AppConstants.timeFormat.parseDateTime(trainingTime);
		TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (view, hour, minute) -> {
			// Only the hour and minute of the picked value are used, because the result is
			// formatted back with timeFormat.
			DateTime pickedDateTime = new DateTime()
					.withHourOfDay(hour)
					.withMinuteOfHour(minute);
			String selectedTrainingTime = pickedDateTime.toString(AppConstants.timeFormat);
			pickTimeText.setText(selectedTrainingTime + "  ");
			trainingTime = selectedTrainingTime;
			preferences.edit().putString(AppConstants.defaultTrainingTime, selectedTrainingTime).apply();
			// Must run before savedTrainingTime is overwritten: it finds days by the old time.
			// Example: saved 18:00, picked 19:30, so every day at 18:00 becomes 19:30.
			updateTrainingTimes(trainingTime);
			savedTrainingTime = trainingTime;
		}, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true);
		timePickerDialog.show();
	};

	private OnClickListener playlistLayoutClickListener = v -> {
		AnalyticsTracker.trackPartialPageView(getContext());
		showPlaylistDialog();
	};

	private OnClickListener brakeLayoutClickListener = view -> {
		AnalyticsTracker.trackEvent(requireContext(), TrackingEvent.SETTINGS_BREAK);
		AnalyticsTracker.trackPartialPageView(getContext());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert_LightTheme);
		builder.setTitle(R.string.enter_brake_title);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enter_brake, null);
		builder.setView(dialogView);

		final TextInputLayout brakeInputLayout = (TextInputLayout) dialogView.findViewById(R.id.inp_brake_input);
		final TextInputEditText brakeInput = (TextInputEditText) dialogView.findViewById(R.id.et_brake_input);
		// The field starts with the current break. The watcher is added only after show, so this
		// value is not checked until the user edits it.
		brakeInput.setText(String.valueOf(brakeSeconds));

		builder
				.setPositiveButton(getString(R.string.save_caps), (dialog, which) -> {
					// The button is enabled only while the watcher has accepted the text, so this
					// parse sees a whole number from 30 to 180.
					brakeSeconds = Integer.parseInt(brakeInput.getText().toString().trim());
					preferences.edit().putInt(AppConstants.prefBrakeTimeSeconds, brakeSeconds).apply();
					brakeText.setText(getString(R.string.brake_seconds, brakeSeconds));
				})
				.setNegativeButton(getString(R.string.cancel_caps), (dialog, which) -> dialog.cancel());
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Added after show(): AlertDialog.getButton returns the button only once the dialog has
		// been created.
		brakeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = brakeInput.getText().toString().trim();
				if (input.isEmpty()) {
					brakeInputLayout.setError(getString(R.string.error_fill_all_fields));
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				} else {
					try {
						int inputSeconds = Integer.parseInt(input);
						// The range is inclusive: 30 and 180 are accepted, while 29 or 181 show an
						// error and disable saving.
						if (inputSeconds < 30 || inputSeconds > 180) {
							brakeInputLayout.setError(getString(R.string.error_brake));
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
						} else {
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
							brakeInputLayout.setError(null);
						}
					} catch (Exception e) {
						// Non-numeric or out-of-int text such as 12a lands here; saving stays
						// disabled and a snackbar asks for a number.
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
						Snackbar.make(rootView.findViewById(R.id.parent), R.string.enter_number, Snackbar.LENGTH_SHORT).show();
					}
				}
			}
		});
	};

	private OnClickListener informationTextClickListener = v -> startActivity(new Intent(getContext(), AboutActivity.class));

	private void onPlaylistDoneClick(Dialog dialog, ListView listView) {
		// Takes the row highlighted in the adapter; a row counts only when Done is pressed.
		playlistPosition = ((PlaylistAdapter) listView.getAdapter()).getSelectedPosition();
		if (playlistPosition == 0) {
			clearPlaylist();
		} else { //else if something has been picked
			//get id of picked playlist
			Cursor playlistsCursor = PlaylistHelper.queryPlaylists(getActivity());
			// List row n maps to cursor row n - 1 because row 0 is all songs. Example: row 3 reads
			// cursor row 2 and playlistNames entry 2.
			if (playlistsCursor.moveToPosition(playlistPosition - 1)) {
				pickPlaylistText.setText(playlistNames.get(playlistPosition - 1) + "  ");
				// Column 0 of the playlist cursor is stored as the playlist id.
				preferences.edit().putLong(AppConstants.playlistId, playlistsCursor.getLong(0)).apply();
			} else {
				// If the cursor has fewer rows than the picked row, the choice falls back to all
				// songs.
				clearPlaylist();
			}
			playlistsCursor.close();
		}
		dialog.dismiss();
	}


	/**
	 * Called for each radio button; only the newly checked one records its position, and the
	 * uncheck events of the others are ignored.
	 */
	private void onReminderTimeChecked(int position, boolean isChecked) {
		if (isChecked) {
			pendingReminderIndex = position;
		}
	}

	/**
	 * Confirms the pending choice: stores it, shows its label and reschedules alarms only while
	 * reminders are on.
	 */
	private void onTimesDoneClick(Dialog dialog) {
		reminderIndex = pendingReminderIndex;
		preferences.edit().putInt(AppConstants.selectedReminderTimePosition, reminderIndex).apply();
		reminderTimeText.setText(reminderTimes.get(reminderIndex) + "  ");
		if (remindersEnabled) {
			AppUtils.setTrainingAlarms(getActivity(), remindersEnabled, AppConstants.reminderTimeOffsets.get(reminderIndex));
		}
		dialog.dismiss();
	}

	private void onTimesCancelClick(Dialog dialog) {
		// Drops the unconfirmed choice so the next dialog starts from the stored index.
		pendingReminderIndex = reminderIndex;
		dialog.dismiss();
	}


	private OnClickListener rateUsClickListener = v -> {
		if (!rateUsClicked) {
			// The flag is saved on the first tap only; later taps just open the store again.
			rateUsClicked = true;
			preferences.edit().putBoolean(RATE_US_CLICKED_KEY, true).apply();
			rateUsLayout.clearAnimation();
		}
		try {
			// Tries the market: URI first; if no app handles it, the catch opens the same listing
			// over http in a browser.
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConstants.packageName))
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
					+ AppConstants.packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	};

	/**
	 * Rebuilds playlistNames and finds the dialog row for playlistId. A null name (no saved
	 * playlist, or one not found) selects the all-songs row 0.
	 */
	public final void loadPlaylist() {
		playlistNames = PlaylistHelper.loadPlaylistNamesWithPermission(this);
		String playlistName = PlaylistHelper.getPlaylistNameWithPermission(this, playlistId);
		if (playlistName == null) {
			playlistName = getString(R.string.all_songs);
			playlistPosition = 0;
		} else {
			// No break, so with duplicate names the last match wins. Example: matches at indexes 1
			// and 4 give row 5. With no match, playlistPosition keeps its previous value.
			for (int i = 0; i < playlistNames.size(); i++) {
				String longPlaylistName = playlistNames.get(i);
				if (playlistName.equals(longPlaylistName)) {
					playlistPosition = i + 1;
				}
			}
		}
		pickPlaylistText.setText(playlistName + "  ");
	}

	/**
	 * Must run before anything that reads the fields. Defaults: 90 s break, reminder index 0,
	 * reminders on, 18:00, playlist -1 and rate-us not clicked.
	 */
	public final void loadPreferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		brakeSeconds = preferences.getInt(AppConstants.prefBrakeTimeSeconds, 90);
		reminderIndex = preferences.getInt(AppConstants.selectedReminderTimePosition, 0);
		remindersEnabled = preferences.getBoolean(AppConstants.areRemindersOn, true);
		// The pending reminder index starts equal to the confirmed one so that Cancel without a
		// change is a no-op.
		pendingReminderIndex = reminderIndex;
		trainingTime = preferences.getString(AppConstants.defaultTrainingTime, "18:00");
		savedTrainingTime = trainingTime;
		playlistId = preferences.getLong(AppConstants.playlistId, -1);
		rateUsClicked = preferences.getBoolean(RATE_US_CLICKED_KEY, false);
	}

	public final void clearPlaylist() {
		// Only the stored id is reset; playlistPosition is left for the caller to set.
		preferences.edit().putLong(AppConstants.playlistId, -1).apply();
		pickPlaylistText.setText(getString(R.string.all_songs) + "  ");
	}

	public final void showPlaylistDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(getActivity(), R.layout.dialog_choose_playlist, null);
		dialog.setContentView(view);

		final ListView listView = (ListView) view.findViewById(R.id.lv_playlist);
		// The adapter gets the current names and row so the saved choice is highlighted when the
		// dialog opens.
		PlaylistAdapter cursorAdapter = new PlaylistAdapter(getActivity(), playlistNames, playlistPosition);
		listView.setAdapter(cursorAdapter);

		final TextView done = (TextView) view.findViewById(R.id.tv_done);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

		// A tap only moves the highlight; nothing is saved until Done.
		listView.setOnItemClickListener((parent, itemView, position, id) -> {
			((PlaylistAdapter) listView.getAdapter()).setSelectedPosition(position);
			((PlaylistAdapter) listView.getAdapter()).notifyDataSetChanged();
		});

		done.setOnClickListener(v -> {
			onPlaylistDoneClick(dialog, listView);
		});

		// Cancel dismisses without touching preferences or playlistPosition.
		cancel.setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	public final void showReminderTimesDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(getActivity(), R.layout.dialog_training_dates, null);
		dialog.setContentView(view);

		final TextView done = (TextView) view.findViewById(R.id.tv_done);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setText(getString(R.string.remind_in));
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_dates);
		// Clears whatever the layout declares so the group holds exactly one button per entry in
		// reminderTimes.
		radioGroup.removeAllViews();

		for (int i = 0; i < reminderTimes.size(); i++) {
			RadioButton radioButton = (RadioButton) View.inflate(getContext(), R.layout.radio_button, null);
			radioButton.setText(reminderTimes.get(i));
			final int position = i;
			// The listener is set before setChecked below, so checking the saved index also sets
			// pendingReminderIndex.
			radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onReminderTimeChecked(position, isChecked));
			radioGroup.addView(radioButton);
			if (i == reminderIndex) {
				radioButton.setChecked(true);
			}
		}

		done.setOnClickListener(v -> onTimesDoneClick(dialog));
		cancel.setOnClickListener(v -> onTimesCancelClick(dialog));
		dialog.show();
	}

	/**
	 * Keeps the reminder-time row, its label and the switch in step with one flag; a disabled row
	 * does not react to clicks.
	 */
	public final void setReminderEnabled(boolean enabled) {
		reminderTimeLayout.setEnabled(enabled);
		reminderTimeText.setEnabled(enabled);
		remindersSwitch.setChecked(enabled);
	}

	public final void updateTrainingTimes(String selectedTrainingTime) {
		// With no days loaded, nothing is rewritten and no alarms or notification state are
		// touched.
		List<Day> days = DayRepo.loadDays(getActivity());
		if (days != null && !days.isEmpty()) {
			for (Day day : days) {
				// Only days still at the previously saved time move; days given another time keep
				// it.
				if (day.getTime().equals(savedTrainingTime)) {
					day.setTime(selectedTrainingTime);
					DayRepo.saveDay(getActivity(), day);
				}
			}
			// Alarms are rebuilt so they follow the new day times, and lastNotificationDayId is
			// reset to -2.
			AppUtils.setTrainingAlarms(getActivity(), remindersEnabled, AppConstants.reminderTimeOffsets.get(reminderIndex));
			preferences.edit().putLong(AppConstants.lastNotificationDayId, -2).apply();
		}
	}

	public final void animateRateUs() {
		// rate us before fragment appears
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
		// The shake plays only until the rate-us row is tapped; setFillAfter keeps the animation's
		// end state.
		if (!rateUsClicked) {
			animation.reset();
			animation.setFillAfter(true);
			if (rateUsLayout != null) {
				rateUsLayout.startAnimation(animation);
			}
		}
		// The click listener is attached whether or not the animation runs.
		rateUsLayout.setOnClickListener(rateUsClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_settings, container, false);
		// Preferences load before bindViews and animateRateUs because both the labels and the
		// animation check read those fields.
		loadPreferences();
		bindViews();

		animateRateUs();

		// Loaded before its first use below; the stored reminderIndex must be a valid index into
		// this array.
		reminderTimes = Arrays.asList(getResources().getStringArray(R.array.reminder_times));

		reminderTimeText.setText(reminderTimes.get(reminderIndex) + "  ");

		pickTimeText.setText(trainingTime + "  ");
		brakeText.setText(getString(R.string.brake_seconds, brakeSeconds));
		setReminderEnabled(remindersEnabled);
		loadPlaylist();

		// Listeners are attached last so the setChecked in setReminderEnabled does not trigger
		// tracking, toasts or alarm changes.
		remindersSwitch.setOnCheckedChangeListener(remindersSwitchChangeListener);
		reminderTimeLayout.setOnClickListener(reminderLayoutClickListener);
		defaultTrainingLayout.setOnClickListener(trainingTimeLayoutClickListener);
		playlistLayout.setOnClickListener(playlistLayoutClickListener);
		brakeLayout.setOnClickListener(brakeLayoutClickListener);
		informationText.setOnClickListener(informationTextClickListener);

		AnalyticsTracker.trackPartialPageView(getContext());

		return rootView;
	}

	/**
	 * Needs rootView inflated first, since every lookup searches it.
	 */
	public final void bindViews() {
		reminderTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_reminder_time);
		defaultTrainingLayout = (LinearLayout) rootView.findViewById(R.id.ll_default_training_time);
		playlistLayout = (LinearLayout) rootView.findViewById(R.id.ll_playlist);
		brakeLayout = (LinearLayout) rootView.findViewById(R.id.ll_default_brake_time);

		reminderTimeText = (TextView) rootView.findViewById(R.id.tv_reminder_time);
		pickTimeText = (TextView) rootView.findViewById(R.id.tv_pick_time);
		pickPlaylistText = (TextView) rootView.findViewById(R.id.tv_pick_playlist);
		brakeText = (TextView) rootView.findViewById(R.id.tv_brake);
		informationText = (TextView) rootView.findViewById(R.id.tv_information);
		remindersSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_reminders);
		rateUsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rate_us);
	}
}
