/*
 * Registers the app's single high-importance training notification channel, once. Devices below
 * Android O are skipped, and a channel already registered under the same id is left as it is.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import pl.zenteno.android.fitman.R;

public class NotificationChannels {

    public static final String TAG = FitLog.buildTag("NotificationChannelUtils");

    public static void createTrainingChannel(Context context) {
        // Notification channels exist only from API 26, so older versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            FitLog.error(TAG, "makeNotification notificationManager == null, return");
            return;
        }
        // If a channel already exists under this id, the method returns before creating anything,
        // so its title and settings are not changed.
        NotificationChannel existingChannel = notificationManager.getNotificationChannel("pl.zenteno.android.fitman.training");
        if (existingChannel != null) {
            FitLog.debug(TAG, "createChannel: Existing channel reused");
            return;
        }
        // The visible title is taken from resources, while the id string is the one checked above;
        // both places must use the same literal.
        NotificationChannel channel = new NotificationChannel(
                "pl.zenteno.android.fitman.training",
                context.getString(R.string.notification_channel_training_title),
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.enableLights(true);
        channel.setShowBadge(false);
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);
        FitLog.debug(TAG, "createChannel: pl.zenteno.android.fitman.training");
    }

}
