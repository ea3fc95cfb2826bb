package app.inject.component;

import app.inject.provider.ViewBinderImpl;
import app.start.StartFragment;
import shared.fitness.app.core.di.AppModule;

/**
 * Injects the training page's presenter (written by hand; nothing is generated).
 */
public final class InjectorComponent {
    private final AppModule appComponent;

    private InjectorComponent(AppModule appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every call gives the fragment a new ViewBinderImpl; the AppModule held here plays no part in
     * it.
     */
    public void inject(StartFragment fragment) {
        fragment.presenter = new ViewBinderImpl();
    }

    public static final class Builder {
        private AppModule appComponent;

        public Builder appComponent(AppModule appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public InjectorComponent build() {
            // build throws IllegalStateException until an AppModule has been given.
            if (appComponent == null) throw new IllegalStateException("AppModule must be set");
            return new InjectorComponent(appComponent);
        }
    }
}
