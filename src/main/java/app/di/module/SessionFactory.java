package app.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.google.gson.Gson;

/**
 * Provider that delegates to SessionModule.provideSession and builds a new value on each get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionFactory implements Provider {
  public final SessionModule module;

  public SessionFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideSession(module);
  }

  public static SessionFactory create(SessionModule module) {
    return new SessionFactory(module);
  }

  // Passes the module's result and a fixed message to Preconditions.checkNotNull, and returns what that call
  // returns.
  public static Gson provideSession(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
