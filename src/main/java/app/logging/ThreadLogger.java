/*
 * Timber debug tree that puts the current thread's name in brackets before each message, e.g.
 * "[main] started".
 */
package app.logging;

public class ThreadLogger extends timber.log.Timber.DebugTree {
    @Override protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, "[" + Thread.currentThread().getName() + "] " + message, t);
    }
}
