/*
 * Supplies a PushApiService on demand by asking builderProvider for a Retrofit.Builder and handing
 * it to NetworkModule.provideApiService. get() and the static provideApiService share that path,
 * and a null result makes Preconditions.checkNotNull throw with the fixed message.
 */
package app.di.module;

import app.push.core.notification.api.PushApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements Provider {
  public final NetworkModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public ApiServiceFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public PushApiService get() {
    // The builder is fetched again on every call, so each get() builds a new service object.
    // Whether the builder itself is new depends on builderProvider.
    return provideApiService(module, builderProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiServiceFactory(module, builderProvider);
  }

  // Static form that returns the module's service through Preconditions.checkNotNull with the fixed message.
  public static PushApiService provideApiService(NetworkModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNull(instance.provideApiService(retrofitBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
