package app.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Provider that delegates to GsonModule.provideGson and builds a new value on each get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonFactory implements Provider {
  public final GsonModule module;

  public GsonFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(GsonModule module) {
    return new GsonFactory(module);
  }

  // Passes the module's result and a fixed message to Preconditions.checkNotNull, and returns what that call
  // returns.
  public static Gson provideGson(GsonModule instance) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
