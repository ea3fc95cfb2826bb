/*
 * Reports page views and events to two trackers: IWA and the Tracker instance for the application
 * context. Partial page views go through the Gemius audience SDK instead. By default a page view
 * first calls endSession, so the previous page view is closed on both trackers before the new
 * screen is logged.
 */
package app.analytics.tracker

import android.app.Activity
import android.content.Context

import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent

import app.services.MobileServices
import app.tracking.Tracker

import pl.obsalix.iwamobilesdk.IWA
import pl.zenteno.android.fitman.analytics.FirebaseSceen
import pl.zenteno.android.fitman.analytics.TrackingEvent

object AnalyticsTracker {
    @JvmStatic
    fun trackPageView(activity: Activity, screen: FirebaseSceen) =
        trackPageViewWithSession(activity, screen)

    @JvmStatic
    fun trackPageViewWithSession(activity: Activity, screen: FirebaseSceen, session: Boolean = true) {
        // Passing session = false skips endSession, so the earlier page view stays open while the
        // new screen is reported.
        if (session) {
            endSession(activity.applicationContext)
        }
        IWA.onPageView(screen.screenName)
        Tracker.getInstance(activity.applicationContext).logScreen(
            activity,
            screen.screenName
        )
    }

    @JvmStatic
    fun trackEvent(context: Context, event: TrackingEvent) {
        IWA.onEvent(event.iwaCategory, event.iwaAction, event.iwaLabel)
        Tracker.getInstance(context).logEvent(
            event.firebaseEvent
        )
    }

    @JvmStatic
    fun trackPartialPageView(context: Context) {
        AudienceEvent(context).apply {
            // The extra parameter records "HMS" or "GMS", depending on MobileServices.isHms().
            val mobileServices = if(MobileServices.isHms()) "HMS" else "GMS"
            addExtraParameter("mobile_services", mobileServices)
            eventType = BaseEvent.EventType.PARTIAL_PAGEVIEW
            sendEvent()
        }
    }

    @JvmStatic
    fun endSession(context: Context) {
        IWA.onEndPageView()
        Tracker.getInstance(context).endPageView()
    }
}
