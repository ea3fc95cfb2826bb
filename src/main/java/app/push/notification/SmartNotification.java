package app.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.sdk.core.push.model.PushResponse;
import pl.zenteno.android.smartpush.SmartNotificationActionActivity;

/**
 * Shows a push as a notification. A tap and each action button open
 * SmartNotificationActionActivity with the action and extras it handles.
 */
public final class SmartNotification {
    public static final String PREFIX = "pl.zenteno.android.mobiempush.";
    public static final String CHANNEL_ID = PREFIX + "push";

    private SmartNotification() {
    }

    public static void start(Context context, PushResponse push) {
        // Channels exist only from Android 8. Creating an id that exists keeps the user's settings
        // for it, so this runs on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent tap = new Intent(context, SmartNotificationActionActivity.class)
                .setAction(PREFIX + "ACTION_NOTIFICATION_WEB")
                .putExtra("campaign_id", push.getCampaignId())
                .putExtra("notification_web_url", push.getNotificationClickUrl());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getTitle())
                .setContentText(push.getBigText())
                .setPriority(push.getPriority())
                .setAutoCancel(true)
                .setContentIntent(activity(context, tap, push.getCampaignId() * 3));
        // Without big text the notification keeps its plain one-line text.
        if (push.getBigText() != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(push.getBigText()));
        }
        addAction(context, builder, push, push.getFirstActionName(), push.getFirstActionType(), push.getFirstActionData(),
                push.getFirstWebUrl(), 1);
        addAction(context, builder, push, push.getSecondActionName(), push.getSecondActionType(), push.getSecondActionData(),
                push.getSecondWebUrl(), 2);
        // campaignId is the notification id, so a second push of the same campaign replaces the
        // first.
        NotificationManagerCompat.from(context).notify(push.getCampaignId(), builder.build());
    }

    /**
     * A button reports its own name as the click type (big_picture_button). Each push and each of
     * its buttons has its own request code, so a newer push doesn't overwrite an older one's extras.
     */
    private static void addAction(Context context, NotificationCompat.Builder builder, PushResponse push, String name,
                                  int type, String data, String webUrl, int requestCode) {
        // A push with no name gets no button; an unknown type adds none either.
        if (name == null) return;
        Intent intent = new Intent(context, SmartNotificationActionActivity.class)
                .putExtra("campaign_id", push.getCampaignId())
                .putExtra("big_picture_button", name);
        switch (type) {
            case 0:
                intent.setAction(PREFIX + "ACTION_NOTIFICATION_WEB").putExtra("notification_web_url", webUrl);
                break;
            case 1:
                intent.setAction(PREFIX + "ACTION_NOTIFICATION_MARKET")
                        .putExtra("notification_market_name", "market://details?id=" + data);
                break;
            case 2: {
                // "number#%#text"
                String[] sms = data.split("#%#", 2);
                intent.setAction(PREFIX + "ACTION_NOTIFICATION_SMS").putExtra("notification_smsto", "smsto:" + sms[0])
                        .putExtra("sms_body", sms.length > 1 ? sms[1] : push.getSmsBody());
                break;
            }
            case 3:
                intent.setAction(PREFIX + "ACTION_NOTIFICATION_CLICK2CALL").putExtra("notification_call_number", "tel:" + data);
                break;
            default:
                return;
        }
        builder.addAction(0, name, activity(context, intent, push.getCampaignId() * 3 + requestCode));
    }

    static PendingIntent activity(Context context, Intent intent, int requestCode) {
        // NEW_TASK because the activity starts from outside any task. FLAG_UPDATE_CURRENT puts
        // this intent's extras into a pending intent with the same request code.
        return PendingIntent.getActivity(context, requestCode, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
