package app.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Provider that pulls a client and a session on each get and combines them into a new builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitBuilderFactory implements Provider {
  public final NetworkModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Gson> sessionProvider;

  public RetrofitBuilderFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Gson> sessionProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call resolves both providers again, so the builder does not keep a client or session
    // from an earlier call.
    return provideRetrofitBuilder(module, clientProvider.get(), sessionProvider.get());
  }

  public static RetrofitBuilderFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Gson> sessionProvider) {
    return new RetrofitBuilderFactory(module, clientProvider, sessionProvider);
  }

  // Static form that takes already resolved arguments and passes the module's builder through
  // Preconditions.checkNotNull.
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance, OkHttpClient okHttpClient,
      Gson session) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(okHttpClient, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
