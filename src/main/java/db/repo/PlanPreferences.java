package db.repo;

import android.content.SharedPreferences;

/**
 * Plan settings kept in SharedPreferences, with each key prefixed by the given prefix.
 */
public class PlanPreferences {

    /**
     * reference to preferences object
     */
    public SharedPreferences preferences;

    /**
     * key prefix
     */
    public String keyPrefix;


    public PlanPreferences(SharedPreferences preferences, String keyPrefix) {
        this.preferences = preferences;
        this.keyPrefix = keyPrefix;
    }


    /**
     * Returns 0 when no plan is stored.
     */
    public Integer getSelectedPlanId() {
        return preferences.getInt(prefixKey("SELECTED_TRAINING_PLAN_ID"), 0);
    }

    public String getStartDate() {
        return preferences.getString(prefixKey("START_DATE"), null);
    }


    /**
     * Example: prefix 5 and key START_DATE give 5.START_DATE.
     */
    public final String prefixKey(String key) {
        return keyPrefix + "." + key;
    }

}
