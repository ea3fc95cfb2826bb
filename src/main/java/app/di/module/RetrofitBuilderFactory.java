package app.di.module;

import j.a.a_2;

import l.d0;

import p.t;

/**
 * Provider that pulls a client and a session on each get and combines them into a new builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitBuilderFactory implements a_2 {
  public final NetworkModule module;

  public final a_2<d0> clientProvider;

  public final a_2<d.d.f.e_2> sessionProvider;

  public RetrofitBuilderFactory(NetworkModule module, a_2<d0> clientProvider,
      a_2<d.d.f.e_2> sessionProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public t.b_2 get() {
    // Each call resolves both providers again, so the builder does not keep a client or session
    // from an earlier call.
    return provideRetrofitBuilder(module, clientProvider.get(), sessionProvider.get());
  }

  public static RetrofitBuilderFactory create(NetworkModule module, a_2<d0> clientProvider,
      a_2<d.d.f.e_2> sessionProvider) {
    return new RetrofitBuilderFactory(module, clientProvider, sessionProvider);
  }

  // Static form that takes already resolved arguments and passes the module's builder through
  // e.a.b_2.c.
  public static t.b_2 provideRetrofitBuilder(NetworkModule instance, d0 okHttpClient,
      d.d.f.e_2 session) {
    return e.a.b_2.c(instance.provideRetrofitBuilder(okHttpClient, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
