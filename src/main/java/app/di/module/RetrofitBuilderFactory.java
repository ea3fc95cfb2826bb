package app.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Provider that pulls a client and a Gson on each get and combines them into a new builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitBuilderFactory implements Provider {
  public final NetworkModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Gson> gsonProvider;

  public RetrofitBuilderFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call resolves both providers again, so the builder does not keep a client or Gson
    // from an earlier call.
    return provideRetrofitBuilder(module, clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitBuilderFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitBuilderFactory(module, clientProvider, gsonProvider);
  }

  // Static form that takes already resolved arguments and passes the module's builder through
  // Preconditions.checkNotNull.
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
