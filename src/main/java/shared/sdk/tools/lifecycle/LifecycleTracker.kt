package shared.sdk.tools.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * Notes in the log when the app comes to the foreground and goes to the background, so crash
 * reports show it.
 */
object LifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * The value is started activities minus stopped ones.
     */
    private var started = 0

    fun register(application: Application) {
        // Registering twice would deliver each callback twice and double the counts.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the change from 0 to 1 logs the foreground.
        if (started++ == 0) Timber.i("app in foreground: %s", activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the drop back to 0 logs the background.
        if (--started == 0) Timber.i("app in background: %s", activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
