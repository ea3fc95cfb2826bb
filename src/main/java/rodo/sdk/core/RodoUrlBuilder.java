/*
 * Builds the consent page addresses for a client and state by appending comma-separated parameters
 * for checked flags, platform, colour, state type and language onto a base path. The flags come
 * from the given RodoPreferences and the language choice from its shared instance, both read at
 * build time, while the colour is held on this builder and changed through setColor.
 */
package rodo.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import pl.obsalix.rodo.RodoAppConnector;

public class RodoUrlBuilder {
    public Context context;
    public String colorHex = "2599b9";

    public RodoUrlBuilder(Context context) {
        this.context = context;
    }

    /**
     * Emits four digits in the order first, second, third, profiling; all forces every digit but
     * the third to 1. With nothing stored and all false this gives ,checked,1010.
     */
    public final String buildCheckedParams(RodoPreferences preferences, boolean all) {
        return ",checked," + boolToInt(all || preferences.isFirstChecked()) +
                boolToInt(all || preferences.isSecondChecked()) +
                boolToInt(preferences.isThirdChecked()) +
                boolToInt(all || preferences.isProfilingChecked());
    }

    public final String appParam() {
        return ",app,android";
    }

    public final String colorParam() {
        return ",color," + colorHex;
    }

    public final String languageParam() {
        // Adds ,lang,en only when the stored flag is on and the device language is not Polish;
        // otherwise it adds nothing.
        return RodoPreferences.get(context).shouldAdjustLang() && !Locale.getDefault().getLanguage().equals("pl") ? ",lang,en" : "";
    }

    public final String typeParam(RodoAppConnector.RodoState state) {
        return ",type," + state.getStateId();
    }

    public final int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    public String getEnableAllUrl(RodoPreferences preferences, RodoAppConnector.RodoState state, RodoAppConnector.RodoClient client) {
        String acceptUrl = "https://privacy.example/app" + client.getUrlPrefix() + "/cookies/privacy-policy-action";
        // The state decides whether the first, second and profiling digits are forced to 1.
        acceptUrl += buildCheckedParams(preferences, state.withOnlyAnalyticsToAccept());
        return acceptUrl + appParam() + colorParam() + typeParam(state) + languageParam();
    }

    public String getRegulationsUrl() {
        return "http://company.example/regulamin-aplikacje" + languageParam();
    }

    public String getSettingsUrl(RodoPreferences preferences, RodoAppConnector.RodoState state, RodoAppConnector.RodoClient client) {
        String policyUrl = "https://privacy.example/app" + client.getUrlPrefix() + "/cookies/privacy-policy";
        return policyUrl + buildCheckedParams(preferences, false) + appParam() + colorParam() + typeParam(state) + languageParam();
    }

    public String getAcceptUrl(RodoAppConnector.RodoState state, RodoAppConnector.RodoClient client) {
        // Only INT_PARTNERS_ANALYTICS_PROFILING gets splash3, and this address carries no checked
        // or type parameter.
        String splashUrl = "https://privacy.example/app" + client.getUrlPrefix() + (state == RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING ? "/cookies/splash3" : "/cookies/splash2");
        return splashUrl + appParam() + colorParam() + languageParam();
    }

    /**
     * Strips a leading # and, when eight characters remain, the first two, so #FF2599B9 becomes
     * 2599B9; other lengths are kept as given. A null argument throws NullPointerException at
     * startsWith.
     */
    public void setColor(String colorHex) {
        if (colorHex.startsWith("#")) {
            colorHex = colorHex.substring(1);
        }
        if (colorHex.length() == 8) {
            colorHex = colorHex.substring(2);
        }
        this.colorHex = colorHex;
        Log.d("RODO_URL_MANAGER", "setColor: " + this.colorHex);
    }
}
