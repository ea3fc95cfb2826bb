/*
 * Exposes NetworkModule.provideLoggingInterceptor as a Provider. Each get() goes through the
 * static method, which rejects a null interceptor with Preconditions.checkNotNull.
 */
package app.di.module;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggingInterceptorFactory implements Provider {
  public final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Each call creates a new interceptor, with its level taken from the logger flags as they
    // stand at that moment.
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
