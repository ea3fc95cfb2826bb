/*
 * Returns the SharedPreferences file with one fixed name, opened with Context.MODE_PRIVATE.
 */
package app.di.module;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesModule {
    public SharedPreferences providePreferences(Context context) {
        return context.getSharedPreferences("pl.zenteno.android.mobiempush.APP_PREFERENCES", Context.MODE_PRIVATE);
    }
}
