/*
 * Holds one Context given at construction and returns it unchanged from getContext.
 */
package app.di.module;

import android.content.Context;

public class ContextModule {
    public Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
