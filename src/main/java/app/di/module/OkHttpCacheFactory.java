/*
 * Turns the File from fileProvider into an okhttp3 Cache via NetworkModule.provideCache, and
 * null-checks the result with Preconditions.checkNotNull.
 */
package app.di.module;

import javax.inject.Provider;

import java.io.File;
import dagger.internal.Preconditions;
import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpCacheFactory implements Provider {
  public final NetworkModule module;

  public final Provider<File> fileProvider;

  public OkHttpCacheFactory(NetworkModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    // Each call builds a new Cache object over whatever directory fileProvider returns at that
    // moment.
    return provideCache(module, fileProvider.get());
  }

  public static Cache provideCache(NetworkModule instance, File file) {
    // Throws NullPointerException with the fixed message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCache(file), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpCacheFactory create(NetworkModule module, Provider<File> fileProvider) {
    return new OkHttpCacheFactory(module, fileProvider);
  }
}
