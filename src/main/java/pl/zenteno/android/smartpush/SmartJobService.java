package pl.zenteno.android.smartpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import app.push.notification.SmartNotification;
import app.push.notification.SmartShortcut;
import app.push.notification.core.util.AppLogger;
import app.push.notification.core.util.PushUtils;
import app.push.notification.di.PushComponent;
import app.sdk.core.push.model.PushResponse;

/**
 * Fetches the developer's next push and shows it by its category: 1, 4, 6 a notification; 2 a
 * shortcut; 3, 5, 7 both.
 */
public class SmartJobService extends JobIntentService {
    public static final String TAG = AppLogger.tag("SmartJobService");
    /**
     * InstallService has 1000 and ExerciseDbPopulatingService 1001.
     */
    public static final int JOB_ID = 1002;

    public static void enqueueWork(Context context, Intent intent) {
        // Every enqueue of this class uses the same JOB_ID.
        enqueueWork(context, SmartJobService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String developerId = intent.getStringExtra("developerId");
        PushComponent component = PushComponent.get(this);
        SharedPreferences prefs = component.preferences();
        // The id is stored before the fetch, so it is kept even when the fetch fails. A null extra
        // given to putString removes the key.
        prefs.edit().putString(PushUtils.DEVELOPER_ID, developerId).apply();
        PushResponse push;
        try {
            push = component.pushData().fetchPush(developerId);
        } catch (Exception e) {
            AppLogger.error(TAG, "fetch failed: " + e);
            return;
        }
        if (push == null) return;
        AppLogger.debug(TAG, "push " + push);
        int category = push.getCategory();
        // Any category outside 1 to 7 shows nothing.
        boolean notification = category == 1 || category == 4 || category == 6 || category == 3 || category == 5 || category == 7;
        boolean shortcut = category == 2 || category == 3 || category == 5 || category == 7;
        if (notification) SmartNotification.start(this, push);
        if (shortcut) SmartShortcut.start(this, push);
        // The timestamp is written only when something was shown.
        if (notification || shortcut) {
            prefs.edit().putLong("last_time_notification", System.currentTimeMillis()).apply();
        }
    }
}
