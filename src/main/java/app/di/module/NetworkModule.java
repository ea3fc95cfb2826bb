package app.di.module;

import android.content.Context;

import app.push.core.notification.api.PushApiService;
import app.push.core.notification.logging.AppLogger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.d0;

import okhttp3.logging.HttpLoggingInterceptor;

import p.t;

/**
 * Builds the HTTP stack in dependency order: cache directory, then cache, then logging interceptor
 * and client, then the Retrofit builder, then the API service.
 */
public class NetworkModule{
    /**
     * The subdirectory lives under the app cache directory, so files in it can be removed with the
     * rest of the app cache.
     */
    public File provideCacheDir(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public l.h_2 provideCache(File cacheDir) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int cacheSize = 10 * 1024 * 1024; // 10 MB cache size
        return new l.h_2(cacheDir, cacheSize);
    }

    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> AppLogger.log(AppLogger.tag("interceptor"), message));

        // BODY is checked before BASIC, so BODY wins when both flags are set. When neither flag is
        // set, logging is NONE.
        if (AppLogger.isBodyEnabled) {
            loggingInterceptor.d(HttpLoggingInterceptor.Level.BODY);
        } else if (AppLogger.isBasicEnabled) {
            loggingInterceptor.d(HttpLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.d(HttpLoggingInterceptor.Level.NONE);
        }

        return loggingInterceptor;
    }


    public d0 provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor, l.h_2 cache) {
        // The three 120-second settings are timeouts on the client builder. The interceptor and
        // cache are attached to every client built here.
        return new d0.b_2()
                .h(120, TimeUnit.SECONDS)
                .e(120, TimeUnit.SECONDS)
                .j(120, TimeUnit.SECONDS)
                .a(loggingInterceptor)
                .c(cache)
                .b();
    }

    public t.b_2 provideRetrofitBuilder(d0 okHttpClient, d.d.f.e_2 session) {
        return new t.b_2()
                .a(p.y.a.h_2.d())
                .b(p.z.a.a_2.f(session))
                .g(okHttpClient);
    }

    /**
     * This sets the base URL on the builder it is given, so a shared builder keeps this URL for
     * later builds.
     */
    public PushApiService provideApiService(t.b_2 retrofitBuilder) {
        retrofitBuilder.c("https://push.example");
        return retrofitBuilder.e().b(PushApiService.class);
    }
}
