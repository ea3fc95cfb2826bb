package app.di.module;

import j.a.a_2;

import l.d0;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provider that resolves the interceptor and the cache on every get, then builds a new client from
 * them. Repeated calls therefore build repeated clients.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpClientFactory implements a_2 {
  public final NetworkModule module;

  public final a_2<HttpLoggingInterceptor> interceptorProvider;

  public final a_2<l.h_2> cacheProvider;

  public OkHttpClientFactory(
      NetworkModule module,
      a_2<HttpLoggingInterceptor> interceptorProvider,
      a_2<l.h_2> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public d0 get() {
    // Both dependency providers are called before the client is built, so any failure in those
    // providers surfaces here.
    return provideOkHttpClient(module, interceptorProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      a_2<HttpLoggingInterceptor> interceptorProvider, a_2<l.h_2> cacheProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, cacheProvider);
  }

  // Static form used when the dependencies are already resolved. The result goes through e.a.b_2.c
  // with the fixed message.
  public static d0 provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, l.h_2 cache) {
    return e.a.b_2.c(instance.provideOkHttpClient(loggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
