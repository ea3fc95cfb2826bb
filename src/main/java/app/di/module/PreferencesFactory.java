/*
 * Provides SharedPreferences by passing a Context from contextProvider to
 * PreferencesModule.providePreferences. get() and the static providePreferences share this path,
 * and a null result makes Preconditions.checkNotNull throw with the fixed message.
 */
package app.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesFactory implements Provider {
  public final PreferencesModule module;

  public final Provider<Context> contextProvider;

  public PreferencesFactory(PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched on each call, so the preferences come from whichever Context the
    // provider returns at that time.
    return providePreferences(module, contextProvider.get());
  }

  public static PreferencesFactory create(PreferencesModule module,
      Provider<Context> contextProvider) {
    return new PreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferences(PreferencesModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
