package shared.fitness.app.core.di;

import shared.fitness.app.core.di.modules.ApplicationModule;

/**
 * Builds the app's object graph (written by hand; nothing is generated).
 */
public final class DaggerAppModule {
    /**
     * Instances come only through builder().
     */
    private DaggerAppModule() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = applicationModule;
            return this;
        }

        public AppModule build() {
            // build() fails at once rather than create a graph with no ApplicationModule.
            if (applicationModule == null) throw new IllegalStateException("ApplicationModule must be set");
            // Each build makes a new AppModule that shares the module last set.
            return new AppModule(applicationModule);
        }
    }
}
