package pl.zenteno.android.fitman.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.util.AppConstants;
import app.util.FitLog;
import app.util.NotificationChannels;

import pl.zenteno.android.fitman.MainActivity;
import pl.zenteno.android.fitman.R;

/**
 * Shows a training reminder notification when an alarm broadcast arrives carrying a day id and a
 * reminder period. onReceive compares the day id with the last notified id, stored in default
 * shared preferences, and saves the new id after showing. Only consecutive repeats of the same day
 * are suppressed. showTrainingNotification builds a max-priority notification that opens
 * MainActivity, using the day id as both the notification id and the pending intent request code.
 */
public class TrainingAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = FitLog.buildTag("AlarmReceiver");

    public final void showTrainingNotification(Context context, long dayId) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The channel is created before posting because on Android 8 and later a notification sent
        // to a channel that does not exist is not shown.
        NotificationChannels.createTrainingChannel(context);
        // Each distinct request code gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes
        // an existing one. Casting the long day id to int keeps only its low 32 bits.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) dayId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, "pl.zenteno.android.fitman.training")
                .setSmallIcon(R.drawable.notyfikacja_ikona_24dp)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_message))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .build();

        // Auto-cancel removes the notification when it is tapped. The defaults add sound,
        // vibration and lights.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_ALL;
        notification.ledARGB = Color.GREEN;
        // The LED blinks green, on for 1000 ms and off for 14000 ms, which is one flash every 15
        // seconds.
        notification.ledOnMS = 1000;
        notification.ledOffMS = 14000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        try {
            notificationManager.notify((int) dayId, notification);
        } catch (Exception e) {
            FitLog.error(TAG, "Exception while sending training notification", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both extras are required, although the reminder period itself is never read here.
        if (!intent.hasExtra(AppConstants.extraDayId) || !intent.hasExtra(AppConstants.extraReminderPeriodMillis)) {
            return;
        }
        FitLog.debug(TAG, "onReceive, send notification");
        long dayId = intent.getLongExtra(AppConstants.extraDayId, -1);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored yet, -2 is compared, so the first reminder is shown unless its day
        // id happens to be -2.
        long lastNotificationDayId = sharedPref.getLong(AppConstants.lastNotificationDayId, -2);

        if (lastNotificationDayId != dayId) {
            showTrainingNotification(context, dayId);
            // The id is saved even if notify threw, because showTrainingNotification catches that
            // exception.
            sharedPref.edit().putLong(AppConstants.lastNotificationDayId, dayId).apply();
        }
    }
}
