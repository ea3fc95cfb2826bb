package app.di.module;

import app.push.core.notification.api.PushApiService;

import j.a.a_2;

import p.t;

/**
 * Provider that builds the API service from a builder supplied by builderProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements a_2 {
  public final NetworkModule module;

  public final a_2<t.b_2> builderProvider;

  public ApiServiceFactory(NetworkModule module, a_2<t.b_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public PushApiService get() {
    // Each get takes a builder from builderProvider, and provideApiService then sets the base URL
    // on that builder.
    return provideApiService(module, builderProvider.get());
  }

  public static ApiServiceFactory create(NetworkModule module,
      a_2<t.b_2> builderProvider) {
    return new ApiServiceFactory(module, builderProvider);
  }

  // Static form that returns the module's service through e.a.b_2.c with the fixed message.
  public static PushApiService provideApiService(NetworkModule instance,
      t.b_2 retrofitBuilder) {
    return e.a.b_2.c(instance.provideApiService(retrofitBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
