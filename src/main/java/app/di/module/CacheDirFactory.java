package app.di.module;

import android.content.Context;

import javax.inject.Provider;

import java.io.File;
import dagger.internal.Preconditions;

/**
 * Provider that resolves the Context from contextProvider on each get and derives the okhttp_cache
 * directory from it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheDirFactory implements Provider {
  public final NetworkModule module;

  public final Provider<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  // Static entry point that builds the directory from an already resolved Context. It passes the
  // result and a fixed message through Preconditions.checkNotNull.
  public static File provideCacheDir(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheDirFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }
}
