package pl.zenteno.android.fitman.root;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceConfig;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import d.d.e.c_2;
import d.f.a.b.d_2;
import d.f.a.b.e_2;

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
import shared.sdk.tracking.AppTracker;

public class App extends Application implements AppTracker {

    public static final String TAG = FitLog.buildTag("App");

    public static App instance;

    public static App getApp(Activity activity) {
        return (App) activity.getApplication();
    }

    public static App getInstance() {
        return instance;
    }

    public AppModule component;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate, so anything it sets up
        // is in place before other startup code.
        b.t.a_2.k(this);
    }

    @Override
    public void updateAppState(int id) {
        IWA.INSTANCE.appState.update(id);
    }

    public AppModule getComponent() {
        return component;
    }

    @Override
    public void trackPageEnd() {
        // Reads the second element of the pair returned by the consent connector and hands it to
        // the push click sender before the page end is reported.
        String rodoId = RodoAppConnector.getInstance(getApplicationContext()).getRodoPair().second;
        SmartPush.clickSender(getApplicationContext())
                        .setRodoId(rodoId);
        IWA.INSTANCE.onEndPageView(0, 0, 0, false);
    }

    @Override
    public void resetAppState(int id) {
        IWA.INSTANCE.appState.reset(id);
    }

    @Override
    public void trackEvent(String category, String action, String label, List<Pair<String,String>> description) {
        // Events with a null description are dropped, not sent without parameters; use
        // trackEventWithoutParams for those.
        if (description != null) {
            IWA.INSTANCE.onEvent(description, category, action, label);
        }
    }

    @Override
    public void trackEventWithoutParams(String category,
                                        String action,
                                        String label) {
        IWA.INSTANCE.onEvent(category, action, label);
    }

    @Override
    public void trackRodoPageView() {
        IWA.INSTANCE.onPageView("FITMAN_rodo", null, null, null, null, null, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c_2.m(getApplicationContext());

        LifecycleTracker.INSTANCE.register(this);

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

        // The listener callbacks are empty, so conversion and attribution results are ignored;
        // init must come before startTracking.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key),
                                        conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        FacebookSdk.sdkInitialize(this);
        // Set only after the tracking SDKs are initialised, so getInstance returns null to
        // anything that calls it earlier in onCreate.
        instance = this;

        //gemius
        Config.setAppInfo("FITMAN", "1.5.11");
        AudienceConfig.getSingleton().setHitCollectorHost(getApplicationContext().getString(R.string.gemius_server_host));
        AudienceConfig.getSingleton().setScriptIdentifier(getApplicationContext().getString(R.string.gemius_id));

        // The DI graph is built here, so getComponent returns null before onCreate reaches this
        // line.
        component = DaggerAppModule.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        d_2 loader = d_2.g();

        // Default image options use RGB_565 and EXACTLY scaling; the memory cache below is capped
        // at 2 * 1024 * 1024 = 2,097,152 bytes.
        d.f.a.b.c_2 defaultOptions = new d.f.a.b.c_2.b_2()
                .v(true)
                .w(true)
                .z(ImageScaleType.EXACTLY)
                .t(Bitmap.Config.RGB_565)
                .u();

        e_2 config = new e_2.b_2(getApplicationContext())
                .u(defaultOptions)
                .w(new d.f.a.a.b.b.b_2(2 * 1024 * 1024))
                .t();

        // The loader gets its configuration before any screen can request images.
        loader.h(config);

        Config.setLoggingEnabled(false);

        r.a.a_2.c(new LogTree());

        CrashLogger.INSTANCE.setCollectionEnabled(true);

        StartupHandler.INSTANCE.init(this);
        SettingsManager.Companion.getInstance(this).setEnabled(true);

        IWA.INSTANCE.init(getApplicationContext(), "FITMAN");

        // This app is registered as the consent listener; the client type is set right after, on
        // the same connector instance.
        RodoAppConnector.getInstance(this).setRodoListener(this);
        RodoAppConnector.getInstance(this).setClient(RodoAppConnector.RodoClient.ZENTENO);
    }

    public static class LogTree extends r.a.a_2.c_2 {

        // Forwards everything above debug level to the crash logger and logcat
        @Override
        public void j(int priority, String tag, String message, Throwable throwable) {
            // Verbose and debug messages are discarded, so they never reach the crash log or
            // logcat.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            String threadName = Thread.currentThread().getName();
            //noinspection ConstantConditions
            String completeMessage = "[" + threadName + "] " + message;

            CrashLogger.INSTANCE.log(completeMessage);
            if (throwable != null) {
                CrashLogger.INSTANCE.recordException(throwable);
            }
            // Every forwarded message goes to logcat at info level under a fixed tag, whatever its
            // original priority.
            Log.i("FITMAN", message, throwable);
        }
    }
}
