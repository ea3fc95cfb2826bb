package pl.zenteno.android.fitman.root;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.obsalix.rodo.RodoAppConnector;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startupWiresTheConsentListenerImagesAndGraph() {
        // Robolectric creates the manifest's App before the test, so its onCreate has already run.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, RodoAppConnector.getInstance(app).getRodoListener());
        assertSame(RodoAppConnector.RodoClient.ZENTENO, RodoAppConnector.getInstance(app).getClient());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.getComponent());
    }

    @Test
    public void logTreeSendsWarningsToTheCrashLogAndDropsDebug() {
        Timber.w("disk almost full");
        Timber.d("noise");
        String thread = Thread.currentThread().getName();
        // Each warning reaches the crash log prefixed with its thread, e.g. "[main] disk almost
        // full" on a thread named main. Debug lines never reach it.
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("[" + thread + "] disk almost full"));
        assertFalse(FirebaseCrashlytics.getInstance().logs.contains("[" + thread + "] noise"));
    }
}
