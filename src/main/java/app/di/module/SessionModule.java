package app.di.module;

public class SessionModule {
    /**
     * Returns a fresh object from a new builder on every call; nothing here caches it.
     */
    public d.d.f.e_2 provideSession() {
        return new d.d.f.f_2().b();
    }
}
