package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.analytics.HiAnalytics;

import app.common.Availability;

/**
 * Screens and events for the analytics of the device's mobile services: HMS Analytics when the
 * device has HMS, Firebase Analytics otherwise. Events carry the screen they happened on.
 */
public class Tracker {
    /**
     * One per process, created by the first getInstance call.
     */
    private static Tracker instance;

    private final Context context;
    private String screenName;

    private Tracker(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls still build only one instance. Only the application context
     * is kept, so holding the singleton never keeps an activity alive.
     */
    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    public void logScreen(Activity activity, String screenName) {
        // Stored before logging, so later events carry this screen name.
        this.screenName = screenName;
        if (Availability.Checks.isHmsAvailable()) {
            HiAnalytics.getInstance(context).pageStart(screenName, activity.getClass().getSimpleName());
        } else {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenName, null);
        }
    }

    public void logEvent(String eventName) {
        Bundle params = new Bundle();
        // Null when no screen has been logged yet, or after endPageView.
        params.putString("screen_name", screenName);
        if (Availability.Checks.isHmsAvailable()) {
            HiAnalytics.getInstance(context).onEvent(eventName, params);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        }
    }

    public void endPageView() {
        // Only HMS gets an end call. When no screen was logged, nothing is sent.
        if (screenName != null && Availability.Checks.isHmsAvailable()) {
            HiAnalytics.getInstance(context).pageEnd(screenName);
        }
        screenName = null;
    }
}
