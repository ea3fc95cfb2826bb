/*
 * Builds a default Gson, a new instance on every call.
 */
package app.di.module;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

public class GsonModule {
    public Gson provideGson() {
        return new GsonBuilder().create();
    }
}
