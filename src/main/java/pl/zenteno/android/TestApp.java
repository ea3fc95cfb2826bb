/*
 * Sets up logging and library initialization once, when the application process starts and before
 * any activity is created.
 */
package pl.zenteno.android;

import android.app.Application;

import timber.log.Timber;

public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new ThreadNameLogTree());
        app.library.core.setup.LibraryInitializer.instance.init(this, false);
    }

    // prefixes every log message with the name of the current thread
    public static class ThreadNameLogTree extends Timber.DebugTree {
        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            // A message "start" logged on the main thread becomes "[main] start".
            super.log(priority, tag, "[" + Thread.currentThread().getName() + "] " + message, t);
        }
    }
}
