package app.di.module;

import j.a.a_2;

import java.io.File;

/**
 * Provider that resolves the cache directory from fileProvider on each get, then builds a cache
 * from it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpCacheFactory implements a_2 {
  public final NetworkModule module;

  public final a_2<File> fileProvider;

  public OkHttpCacheFactory(NetworkModule module, a_2<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public l.h_2 get() {
    return provideCache(module, fileProvider.get());
  }

  // Static form so the cache can be built without a provider instance. It wraps provideCache with
  // the same null-message call used by the other factories.
  public static l.h_2 provideCache(NetworkModule instance, File file) {
    return e.a.b_2.c(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpCacheFactory create(NetworkModule module, a_2<File> fileProvider) {
    return new OkHttpCacheFactory(module, fileProvider);
  }
}
