package app.di.module;

import j.a.a_2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provider with no dependencies. Each get builds a new interceptor, with its level read from the
 * AppLogger flags at that moment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggingInterceptorFactory implements a_2 {
  public final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  // Flag changes made after this call do not affect an interceptor that was already returned.
  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return e.a.b_2.c(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
