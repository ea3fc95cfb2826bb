/*
 * Process-wide holder of the consent setup: the chosen state and client, the RodoEventListener
 * that hears screen and traffic events, and the ConsentListener that receives consent values.
 * Static helpers launch RodoActivity with the three extras its onCreate reads. RodoActivity and
 * RodoView read state, client and listeners back through getInstance. notifyConsentChanged pushes
 * the stored consent from RodoPreferences to the ConsentListener, and RodoView calls it after each
 * consent change.
 */
package pl.obsalix.rodo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import rodo.sdk.core.ConsentListener;
import rodo.sdk.core.RodoEventListener;
import rodo.sdk.core.RodoPreferences;
import rodo.sdk.core.RodoUrlBuilder;

public class RodoAppConnector {
    public enum RodoState {

        /**
         * The ids 1, 2 and 4 match the ints that TestActivity stores for its state buttons.
         */
        INT_PARTNERS_ANALYTICS(1), ANALYTICS(2), POCZTA_INT(3), INT_PARTNERS_ANALYTICS_PROFILING(4);

        public int stateId;

        RodoState(int stateId) {

            this.stateId = stateId;
        }

        public int getStateId() {
            return stateId;
        }

        /**
         * These are the two states for which RodoView.accept grants analytics alone.
         */
        public boolean withOnlyAnalyticsToAccept() {
            return this == ANALYTICS || this == POCZTA_INT;
        }
    }

    public enum RodoClient {

        /**
         * OBSALIX has an empty prefix, so only ZENTENO changes URLs.
         */
        OBSALIX(""), ZENTENO("/zenteno");

        private String urlPrefix;

        RodoClient(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public String getUrlPrefix() {
            return urlPrefix;
        }
    }

    public static volatile RodoAppConnector instance;

    public Context context;
    public RodoState state;
    public RodoClient client;
    public RodoEventListener rodoListener;
    /**
     * Receives the values sent by notifyConsentChanged. While it is null, no consent values are
     * sent anywhere.
     */
    public ConsentListener trafficListener;

    public RodoAppConnector(Context context) {

        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field. The application context of the first caller is
     * kept for the life of the process, and later contexts are ignored.
     */
    public static RodoAppConnector getInstance(Context context) {

        if (instance == null) {

            synchronized (RodoAppConnector.class) {

                if (instance == null) {
                    instance = new RodoAppConnector(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Launches the splash flow with request code 9999, which TestActivity.onActivityResult checks.
     * The is_started_for_result extra makes RodoActivity set RESULT_OK.
     */
    public static void startForResult(Activity activity, int colorRes) {

        Intent intent = new Intent(activity, RodoActivity.class);
        intent.putExtra("show_settings_key", false);
        intent.putExtra("view_color_key", colorRes);
        intent.putExtra("is_started_for_result", true);
        activity.startActivityForResult(intent, 9999);
    }

    public static boolean startIfNotAccepted(Activity activity, int colorRes) {

        // The check uses the state set at this moment, so setState must come first; with nothing
        // set, it checks INT_PARTNERS_ANALYTICS. For example, with ANALYTICS set and no stored
        // acceptance for it, the screen starts and true is returned.
        RodoAppConnector.RodoState state = RodoAppConnector.getInstance(activity).getState();
        if (!RodoPreferences.get(activity).isAccepted(state)) {

            startForResult(activity, colorRes);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Started with startActivity, so no result returns to the caller. show_settings_key true makes
     * RodoActivity choose SETTINGS_VIEW.
     */
    public static void openSettings(Activity activity, int colorRes) {

        Intent intent = new Intent(activity, RodoActivity.class);
        intent.putExtra("show_settings_key", true);
        intent.putExtra("view_color_key", colorRes);
        intent.putExtra("is_started_for_result", false);
        activity.startActivity(intent);
    }


    /**
     * Pairs the key rodo with the version stored in RodoPreferences.
     */
    public Pair<String, String> getRodoPair() {
        return new Pair<>("rodo", RodoPreferences.get(context).getVersion());
    }

    public String getRegulationsUrl() {
        return new RodoUrlBuilder(context).getRegulationsUrl();
    }

    /**
     * A null client falls back to OBSALIX, and a null state falls back to INT_PARTNERS_ANALYTICS.
     */
    public RodoClient getClient() {
        if (client != null) {
            return client;
        } else {
            return RodoClient.OBSALIX;
        }
    }

    public RodoState getState() {

        if (state != null) {
            return state;
        } else {
            return RodoState.INT_PARTNERS_ANALYTICS;
        }
    }

    public RodoEventListener getRodoListener() {
        return rodoListener;
    }

    public void notifyConsentChanged() {

        // With no ConsentListener this does nothing. Otherwise the profiling flag goes out first,
        // then the agreement code for the current state, which falls back to
        // INT_PARTNERS_ANALYTICS when none is set.
        if (trafficListener != null) {
            trafficListener.onProfilingAccepted(RodoPreferences.get(context).isEnabled());
            trafficListener.onChange(RodoPreferences.get(context).getAgreementCode(getState()));
        }
    }

    public void setTrafficListener(ConsentListener trafficListener) {
        this.trafficListener = trafficListener;
        // A new listener is sent the current values at once, so it does not wait for the next
        // change.
        notifyConsentChanged();
    }

    public void setClient(RodoClient client) {
        this.client = client;
    }

    public void setState(RodoState state) {
        this.state = state;
    }

    public void setRodoListener(RodoEventListener rodoListener) {
        this.rodoListener = rodoListener;
    }

    public void setConsentGiven(boolean consentGiven) {
        // The flag is written through setShouldAdjustLang in RodoPreferences.
        RodoPreferences.get(context).setShouldAdjustLang(consentGiven);
    }
}
