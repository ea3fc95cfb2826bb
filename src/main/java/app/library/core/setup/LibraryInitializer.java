package app.library.core.setup;

import android.content.Context;

import app.push.notification.core.util.AppLogger;
import pl.zenteno.android.smartpush.SmartPush;

/**
 * Sets up the push library for a host app: its HTTP logging, and SmartPush on the application
 * context (SmartPush keeps the first context it is given).
 */
public final class LibraryInitializer {
    public static final LibraryInitializer instance = new LibraryInitializer();

    private LibraryInitializer() {
    }

    public void init(Context context, boolean logHttpBodies) {
        // Basic HTTP logging is always on; bodies are logged only when the host asks for it.
        AppLogger.isBodyEnabled = logHttpBodies;
        AppLogger.isBasicEnabled = true;
        // Called only for its effect. The application context is passed so SmartPush never holds
        // an Activity.
        SmartPush.getInstance(context.getApplicationContext());
    }
}
