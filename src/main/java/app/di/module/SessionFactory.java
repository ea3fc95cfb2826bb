package app.di.module;

import j.a.a_2;

/**
 * Provider that delegates to SessionModule.provideSession and builds a new value on each get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionFactory implements a_2 {
  public final SessionModule module;

  public SessionFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public d.d.f.e_2 get() {
    return provideSession(module);
  }

  public static SessionFactory create(SessionModule module) {
    return new SessionFactory(module);
  }

  // Passes the module's result and a fixed message to e.a.b_2.c, and returns what that call
  // returns.
  public static d.d.f.e_2 provideSession(SessionModule instance) {
    return e.a.b_2.c(instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
