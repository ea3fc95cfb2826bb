package app.push.notification.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.module.ApiServiceFactory;
import app.di.module.CacheDirFactory;
import app.di.module.ContextFactory;
import app.di.module.ContextModule;
import app.di.module.LoggingInterceptorFactory;
import app.di.module.NetworkModule;
import app.di.module.OkHttpCacheFactory;
import app.di.module.OkHttpClientFactory;
import app.di.module.PreferencesFactory;
import app.di.module.PreferencesModule;
import app.di.module.RetrofitBuilderFactory;
import app.di.module.GsonFactory;
import app.di.module.GsonModule;
import app.push.notification.core.data.PushData;
import pl.zenteno.android.smartpush.SmartNotificationActionActivity;
import pl.zenteno.android.smartpush.SmartPush;

/**
 * The push library's object graph, one per process: its preferences, and the push server's data
 * over one HTTP client and cache.
 */
public final class PushComponent {
    private static PushComponent instance;

    private final Context application;
    private final SharedPreferences prefs;
    private final PushData pushData;

    private PushComponent(Context context) {
        // Kept only for get to compare against the caller's application context.
        application = context;
        ContextFactory contextProvider = ContextFactory.create(new ContextModule(context));
        prefs = PreferencesFactory.create(new PreferencesModule(), contextProvider).get();
        NetworkModule network = new NetworkModule();
        // One cache and one client feed the Retrofit builder, so every push call shares them.
        OkHttpCacheFactory cache = OkHttpCacheFactory.create(network, CacheDirFactory.create(network, contextProvider));
        OkHttpClientFactory client = OkHttpClientFactory.create(network, LoggingInterceptorFactory.create(network), cache);
        RetrofitBuilderFactory builder = RetrofitBuilderFactory.create(network, client, GsonFactory.create(new GsonModule()));
        // PushData gets the same preferences the graph hands out, so saved clicks and settings
        // live in one file.
        pushData = new PushData(ApiServiceFactory.create(network, builder).get(), prefs);
    }

    /**
     * Made again only for a new Application (a host that starts the app again in one process).
     */
    public static synchronized PushComponent get(Context context) {
        // This compares by identity: only a different Application object rebuilds the graph, with
        // new preferences and a new client.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new PushComponent(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences preferences() {
        return prefs;
    }

    public PushData pushData() {
        return pushData;
    }

    /**
     * Field injection: these fields stay unset until inject has been called.
     */
    public void inject(SmartPush smartPush) {
        smartPush.prefs = prefs;
        smartPush.pushData = pushData;
    }

    public void inject(SmartNotificationActionActivity activity) {
        activity.pushDataInstance = pushData;
    }

    public void inject(pl.zenteno.android.main.MainActivity activity) {
        activity.prefs = prefs;
    }
}
