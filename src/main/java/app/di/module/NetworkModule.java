/*
 * Builds the HTTP stack in dependency order: a cache directory from a Context, a Cache in it, a
 * logging interceptor, an OkHttpClient combining both, a Retrofit.Builder around that client and a
 * Gson, and finally a PushApiService. The class has no fields, so each method only assembles its
 * result from its arguments.
 */
package app.di.module;

import android.content.Context;

import app.push.core.notification.api.PushApiService;
import app.push.notification.core.util.AppLogger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import okhttp3.Cache;
import com.google.gson.Gson;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule{
    public File provideCacheDir(Context context) {
        // This only names the path; the directory is not created here.
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public Cache provideCache(File cacheDir) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most this Cache may hold on disk.
        int cacheSize = 10 * 1024 * 1024; // 10 MB cache size
        return new Cache(cacheDir, cacheSize);
    }

    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> AppLogger.log(AppLogger.tag("interceptor"), message));

        // BODY wins when both flags are set. With neither flag set, the level is NONE and nothing
        // is logged.
        if (AppLogger.isBodyEnabled) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else if (AppLogger.isBasicEnabled) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        return loggingInterceptor;
    }


    public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Cache cache) {
        // Read, connect and write each time out after 120 seconds.
        return new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
    }

    public Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient, Gson gson) {
        // No base URL is set here, so build() on this builder fails until provideApiService
        // supplies one.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient);
    }

    /**
     * This sets the base URL on the builder it is given, so a shared builder keeps this URL for
     * later builds. The system property push.server.url points it at another push server.
     */
    public PushApiService provideApiService(Retrofit.Builder retrofitBuilder) {
        retrofitBuilder.baseUrl(System.getProperty("push.server.url", "https://push.example"));
        return retrofitBuilder.build().create(PushApiService.class);
    }
}
