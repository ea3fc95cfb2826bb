/*
 * Combines a logging interceptor and a Cache from two providers into an OkHttpClient through
 * NetworkModule.provideOkHttpClient. get() resolves both dependencies and delegates to the static
 * provideOkHttpClient, which can also be called directly when both are already in hand.
 */
package app.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements Provider {
  // The module whose provideOkHttpClient sets the timeouts, the interceptor and the cache.
  public final NetworkModule module;

  // Resolved before cacheProvider on each get(), because Java evaluates arguments from left to
  // right.
  public final Provider<HttpLoggingInterceptor> interceptorProvider;

  public final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call yields a new client, since this factory caches nothing.
    return provideOkHttpClient(module, interceptorProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider, Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, cacheProvider);
  }

  // Static form used when the dependencies are already resolved. The result goes through Preconditions.checkNotNull
  // with the fixed message.
  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, Cache cache) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(loggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
