package shared.fitness.app.core.di;

import shared.fitness.app.core.di.modules.ApplicationModule;

/**
 * The app's object graph, which App holds and hands to the screens' injectors.
 */
public class AppModule {
    public final ApplicationModule applicationModule;

    /**
     * The constructor is package-private, so code outside this package gets an AppModule through
     * DaggerAppModule.Builder.
     */
    AppModule(ApplicationModule applicationModule) {
        this.applicationModule = applicationModule;
    }
}
