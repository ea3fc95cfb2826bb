package shared.fitness.app.core.di.modules;

import android.app.Application;

/**
 * Provides the Application to the app's object graph.
 */
public class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        // The Application lives as long as the process, so holding it here keeps nothing
        // shorter-lived alive.
        this.application = application;
    }
}
