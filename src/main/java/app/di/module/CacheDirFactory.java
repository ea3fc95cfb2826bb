package app.di.module;

import android.content.Context;

import j.a.a_2;

import java.io.File;

/**
 * Provider that resolves the Context from contextProvider on each get and derives the okhttp_cache
 * directory from it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheDirFactory implements a_2 {
  public final NetworkModule module;

  public final a_2<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  // Static entry point that builds the directory from an already resolved Context. It passes the
  // result and a fixed message through e.a.b_2.c.
  public static File provideCacheDir(NetworkModule instance, Context context) {
    return e.a.b_2.c(instance.provideCacheDir(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheDirFactory create(NetworkModule module, a_2<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }
}
