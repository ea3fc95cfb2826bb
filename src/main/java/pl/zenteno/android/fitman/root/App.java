/*
 * Sets up the application process and acts as the Rodo consent event listener. onCreate
 * initializes Firebase, lifecycle tracking, AppsFlyer, Facebook, Gemius, the Dagger component, the
 * image loader, Timber logging, crash logging, startup handling and settings, then the IWA
 * collector and finally the Rodo connector. The listener callbacks pass consent screen starts,
 * ends, pauses, resumes and traffic actions on to IWA. When consent finishes, the consent id is
 * also passed to SmartPush. The static instance and the component are both assigned only inside
 * onCreate, so other code can reach them only after it has run.
 */
package pl.zenteno.android.fitman.root;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceConfig;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Map;

import pl.obsalix.iwamobilesdk.IWA;
import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.smartpush.SmartPush;

import shared.fitness.app.core.di.AppModule;
import shared.fitness.app.core.di.DaggerAppModule;
import shared.fitness.app.core.di.modules.ApplicationModule;
import app.util.FitLog;
import shared.sdk.tools.lifecycle.LifecycleTracker;
import app.logging2.CrashLogger;
import shared.sdk.tools.settings.SettingsManager;
import shared.sdk.tools.startup.StartupHandler;
import rodo.sdk.core.RodoEventListener;
import timber.log.Timber;

public class App extends Application implements RodoEventListener {

    public static final String TAG = FitLog.buildTag("App");

    /**
     * Null until onCreate reaches its assignment, so getInstance returns null before that point.
     */
    public static App instance;

    public static App getApp(Activity activity) {
        // Throws ClassCastException if the activity's application object is not an App.
        return (App) activity.getApplication();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Built in onCreate from an ApplicationModule wrapping this app. It is null before that.
     */
    public AppModule component;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so that classes in secondary dex files
        // can be loaded by the initialization code.
        MultiDex.install(this);
    }

    @Override
    public void onResumed(int id) {
        // Uses the same id that onPaused passes to reset, so a resume and a pause of one screen
        // act on one state entry.
        IWA.INSTANCE.appState.update(id);
    }

    public AppModule getComponent() {
        return component;
    }

    @Override
    public void onFinished() {
        // The second element of the Rodo pair is the consent id that SmartPush receives.
        String rodoId = RodoAppConnector.getInstance(getApplicationContext()).getRodoPair().second;
        SmartPush.getInstance(getApplicationContext())
                        .setRodoStatus(rodoId);
        // Paired with the page view that onStarted opens under the name FITMAN_rodo.
        IWA.INSTANCE.onEndPageView(0, 0, 0, false);
    }

    @Override
    public void onPaused(int id) {
        IWA.INSTANCE.appState.reset(id);
    }

    @Override
    public void onTrafficActionWithData(String category, String action, String label, List<Pair<String,String>> description) {
        // Events with a null description are dropped, not sent without parameters; use
        // onTrafficAction for those.
        if (description != null) {
            IWA.INSTANCE.onEvent(description, category, action, label);
        }
    }

    @Override
    public void onTrafficAction(String category,
                                        String action,
                                        String label) {
        IWA.INSTANCE.onEvent(category, action, label);
    }

    @Override
    public void onStarted() {
        IWA.INSTANCE.onPageView("FITMAN_rodo", null, null, null, null, null, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());

        LifecycleTracker.INSTANCE.register(this);

        // Every callback body is empty, so conversion and attribution results are received but
        // ignored.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        // init with the developer key from resources must come before startTracking.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key),
                                        conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        FacebookSdk.sdkInitialize(this);
        instance = this;

        //gemius
        Config.setAppInfo("FITMAN", "1.5.11");
        AudienceConfig.getSingleton().setHitCollectorHost(getApplicationContext().getString(R.string.gemius_server_host));
        AudienceConfig.getSingleton().setScriptIdentifier(getApplicationContext().getString(R.string.gemius_id));

        // Components that read the app through ApplicationModule see this instance, which was set
        // just above.
        component = DaggerAppModule.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        ImageLoader loader = ImageLoader.getInstance();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // but has no alpha channel.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The memory cache limit is 2 * 1024 * 1024 = 2,097,152 bytes (2 MiB). Least recently used
        // images are evicted beyond that.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .build();

        loader.init(config);

        // Turns off Gemius SDK logging after the Gemius host and script id have been set.
        Config.setLoggingEnabled(false);

        Timber.plant(new LogTree());

        CrashLogger.INSTANCE.setCollectionEnabled(true);

        StartupHandler.INSTANCE.init(this);
        SettingsManager.Companion.getInstance(this).setEnabled(true);

        // IWA is initialized before the Rodo connector is configured, because the listener
        // callbacks above and the traffic listener both call into IWA.
        IWA.INSTANCE.init(getApplicationContext(), "FITMAN");

        RodoAppConnector.getInstance(this).setRodoListener(this);
        RodoAppConnector.getInstance(this).setClient(RodoAppConnector.RodoClient.ZENTENO);
        // The consent reaches the collector now and on every change.
        RodoAppConnector.getInstance(this).setTrafficListener(IWA.INSTANCE);
    }

    /**
     * Timber tree that sends messages at info level and above to the crash logger and to logcat.
     */
    public static class LogTree extends Timber.Tree {

        // Forwards everything above debug level to the crash logger and logcat
        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            // Verbose and debug messages go nowhere.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            String threadName = Thread.currentThread().getName();
            //noinspection ConstantConditions
            String completeMessage = "[" + threadName + "] " + message;

            // The thread-name prefix goes only to the crash log. Exceptions are recorded in
            // addition to the message.
            CrashLogger.INSTANCE.log(completeMessage);
            if (throwable != null) {
                CrashLogger.INSTANCE.recordException(throwable);
            }
            // Every message is written to logcat at info level under the fixed tag FITMAN,
            // whatever its priority. The Timber tag is not used.
            Log.i("FITMAN", message, throwable);
        }
    }
}
