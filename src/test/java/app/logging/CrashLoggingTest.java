package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.logging2.CrashLogger;
import timber.log.Timber;

/**
 * Tests of the crash logger and the thread-naming Timber tree.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLoggingTest {

    @Test
    public void crashLoggerReportsToThePlatformsCrashService() {
        IllegalStateException failure = new IllegalStateException("boom");
        // Collection is enabled first, so the log line and the exception that follow are both
        // recorded.
        CrashLogger.INSTANCE.setCollectionEnabled(true);
        CrashLogger.INSTANCE.log("player opened");
        CrashLogger.INSTANCE.recordException(failure);
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("player opened"));
        // The same exception object reaches the crash service.
        assertTrue(FirebaseCrashlytics.getInstance().exceptions.contains(failure));
    }

    @Test
    public void threadLoggerNamesTheLoggingThread() {
        Timber.plant(new ThreadLogger());
        try {
            Timber.tag("T").i("hello");
        } finally {
            // Trees are global to Timber, so uprooting keeps this one out of other tests.
            Timber.uprootAll();
        }
        // The message is prefixed with the logging thread's name in brackets.
        assertEquals("[" + Thread.currentThread().getName() + "] hello", ShadowLog.getLogsForTag("T").get(0).msg);
    }
}
