/*
 * Hands out the Context held by a ContextModule through the Provider interface. It throws a
 * NullPointerException carrying the fixed message when the module holds null.
 */
package app.di.module;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextFactory implements Provider {
  public final ContextModule module;

  public ContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(ContextModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ContextModule instance) {
    // Nothing is cached here: each call reads the module's field again.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
