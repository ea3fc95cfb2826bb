package app.push.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.sdk.core.push.model.PushResponse;
import pl.zenteno.android.smartpush.SmartNotificationActionActivity;

/**
 * Puts a push on the launcher as a shortcut that opens SmartNotificationActionActivity with the
 * shortcut action and extras it handles.
 */
public final class SmartShortcut {
    private SmartShortcut() {
    }

    /**
     * False when the launcher takes no shortcuts or the type is unknown.
     */
    public static boolean start(Context context, PushResponse push) {
        Intent intent = new Intent(context, SmartNotificationActionActivity.class)
                .putExtra("campaign_id", push.getCampaignId());
        String prefix = SmartNotification.PREFIX;
        // Same type numbers as the notification buttons. Here the market type takes
        // shortcutClickUrl as the whole link, and SMS and call take smsNumber and callNumber.
        switch (push.getShortcutType()) {
            case 0:
                intent.setAction(prefix + "ACTION_SHORTCUT_WEB").putExtra("shortcut_web_url", push.getShortcutClickUrl());
                break;
            case 1:
                intent.setAction(prefix + "ACTION_SHORTCUT_MARKET")
                        .putExtra("shortcut_market_name", push.getShortcutClickUrl());
                break;
            case 2:
                intent.setAction(prefix + "ACTION_SHORTCUT_SMS").putExtra("shortcut_smsto", "smsto:" + push.getSmsNumber())
                        .putExtra("sms_body", push.getSmsBody());
                break;
            case 3:
                intent.setAction(prefix + "ACTION_SHORTCUT_CLICK2CALL")
                        .putExtra("shortcut_call_number", "tel:" + push.getCallNumber());
                break;
            default:
                return false;
        }
        // The id depends only on the campaign, so pinning a campaign again names the same
        // shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "push_" + push.getCampaignId())
                .setShortLabel(push.getShortcutText())
                .setIcon(IconCompat.createWithResource(context, android.R.drawable.sym_def_app_icon))
                .setIntent(intent)
                .build();
        // This only asks the launcher: true means the request went out, not that the user pinned
        // it. Null asks for no callback.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
