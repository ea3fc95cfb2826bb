/*
 * Keeps the user's consent choices as booleans in a private preferences file named
 * rodo_preferences, reached through one lazily created shared instance. Each setter writes a
 * single key with apply, which queues the disk write while later reads through the same
 * SharedPreferences object see the new value at once. The readers turn the flags into an
 * acceptance answer for a RodoState, an agreement code string, a version code and event pairs, all
 * read at call time so they follow the latest writes.
 */
package rodo.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rodo.RodoAppConnector;

public class RodoPreferences {
    /**
     * volatile is what makes the double-checked locking in get work: without it another thread
     * could see a non-null reference before the constructor had finished.
     */
    public static volatile RodoPreferences instance;

    public SharedPreferences preferences;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static RodoPreferences get(Context context) {
        if (instance == null) {
            synchronized (RodoPreferences.class) {
                if (instance == null) {
                    instance = new RodoPreferences(context);
                }
            }
        }
        return instance;
    }

    public RodoPreferences(Context context) {
        preferences = context.getSharedPreferences("rodo_preferences", Context.MODE_PRIVATE);
    }

    /**
     * States other than the four named are accepted without reading any flag. Example with nothing
     * stored: first and third default to true and second to false, so INT_PARTNERS_ANALYTICS gives
     * false while ANALYTICS gives true.
     */
    public boolean isAccepted(RodoAppConnector.RodoState state) {
        boolean toAccept;
        switch (state) {
            case ANALYTICS:
            case POCZTA_INT:
                toAccept = isThirdChecked();
                break;
            case INT_PARTNERS_ANALYTICS:
                toAccept = isThirdChecked() && isFirstChecked() && isSecondChecked();
                break;
            case INT_PARTNERS_ANALYTICS_PROFILING:
                toAccept = isThirdChecked() && isFirstChecked() && isSecondChecked() && isProfilingChecked();
                break;
            default:
                toAccept = true;
                break;
        }
        return toAccept;
    }

    /**
     * Removes every key, including the accept, display and language flags, so each getter falls
     * back to its default: first and third true, the rest false.
     */
    public void clearData() {
        preferences.edit().clear().apply();
    }

    /**
     * Fields are joined with no separator: with nothing stored, INT_PARTNERS_ANALYTICS gives
     * mi=1mp=0an=1, and a state outside the four cases gives an empty string.
     */
    public String getAgreementCode(RodoAppConnector.RodoState state) {
        StringBuffer buffer = new StringBuffer();
        switch (state) {
            case ANALYTICS:
                buffer.append("an=").append(boolToInt(isThirdChecked()));
                break;
            case POCZTA_INT:
                buffer.append("an=").append(boolToInt(isThirdChecked()));
                break;
            case INT_PARTNERS_ANALYTICS:
                buffer.append("mi=").append(boolToInt(isFirstChecked()));
                buffer.append("mp=").append(boolToInt(isSecondChecked()));
                buffer.append("an=").append(boolToInt(isThirdChecked()));
                break;
            case INT_PARTNERS_ANALYTICS_PROFILING:
                buffer.append("mi=").append(boolToInt(isFirstChecked()));
                buffer.append("mp=").append(boolToInt(isSecondChecked()));
                buffer.append("an=").append(boolToInt(isThirdChecked()));
                buffer.append("pf=").append(boolToInt(isProfilingChecked()));
                break;
        }
        return buffer.toString();
    }

    /**
     * Once a checkbox has changed, the code depends only on the first two flags: both on gives 1,
     * first alone 2, second alone 3, neither 4, so first true and second false gives 2. Without a
     * change, an accept gives 1 and otherwise the result is 5, whatever the consents are.
     */
    public String getVersion() {
        String code;
        if (isCheckboxChanged()) {
            if (isFirstChecked() && isSecondChecked()) {
                code = "1";
            } else if (isFirstChecked()) {
                code = "2";
            } else if (isSecondChecked()) {
                code = "3";
            } else {
                code = "4";
            }
        } else {
            if (isAcceptClicked()) {
                code = "1";
            } else if (isRemindLaterClicked()) {
                code = "5";
            } else {
                if (!isAcceptClicked() && !isRemindLaterClicked()) {
                    code = "5";
                } else {
                    code = "";
                }
            }
        }
        return code;
    }

    /**
     * Builds an anonymous ArrayList subclass whose initializer adds four pairs in this fixed
     * order, each holding its flag's current value as the string true or false.
     */
    public List<Pair<String, String>> getEventData() {
        return new ArrayList<Pair<String, String>>() {
            {
                add(new Pair<>("adOwn", String.valueOf(isFirstChecked())));
                add(new Pair<>("adPartners", String.valueOf(isSecondChecked())));
                add(new Pair<>("analytics", String.valueOf(isThirdChecked())));
                add(new Pair<>("profiling", String.valueOf(isProfilingChecked())));
            }
        };
    }

    public boolean isAcceptClicked() {
        return preferences.getBoolean("accept_clicked", false);
    }

    /**
     * The third and first flags default to true, so an install with nothing stored reports those
     * two consents as granted.
     */
    public boolean isThirdChecked() {
        return preferences.getBoolean("third_checked", true);
    }

    public boolean isCheckboxChanged() {
        return preferences.getBoolean("is_checkbox_changed", false);
    }

    public boolean isFirstChecked() {
        return preferences.getBoolean("first_checked", true);
    }

    public boolean isSecondChecked() {
        return preferences.getBoolean("second_checked", false);
    }

    public boolean isProfilingChecked() {
        return preferences.getBoolean("profiling_checked", false);
    }

    public boolean isRemindLaterClicked() {
        return preferences.getBoolean("remind_later_clicked", false);
    }

    public void markSplashAccepted() {
        preferences.edit().putBoolean("accept_clicked", true).apply();
    }

    public void setAnalyticsConsent(boolean third) {
        preferences.edit().putBoolean("third_checked", third).apply();
    }

    public void markCheckboxChanged() {
        preferences.edit().putBoolean("is_checkbox_changed", true).apply();
    }

    /**
     * Always writes true; setRemindLater writes the same key with whatever value it is given.
     */
    public void setRemindLaterClicked() {
        preferences.edit().putBoolean("remind_later_clicked", true).apply();
    }

    /**
     * An accept from the enable-all board counts as an accept, as the splash's does.
     */
    public void markSettingsAccepted() {
        // Writes the same accept_clicked key as the splash accept, so getVersion cannot tell the
        // two apart.
        markSplashAccepted();
    }

    /**
     * Once the accept splash has been shown, the screen offers the enable-all board instead.
     */
    public boolean shouldShowEnableAll() {
        // Reads the key that markRegulationsShown writes; it is false until that call, and false
        // again after clearData.
        return preferences.getBoolean("first_time_display", false);
    }

    /**
     * Reports only the profiling flag, not the other three consents.
     */
    public boolean isEnabled() {
        return isProfilingChecked();
    }

    public void markRegulationsShown() {
        preferences.edit().putBoolean("first_time_display", true).apply();
    }

    public final int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    public void setObsalixConsent(boolean first) {
        preferences.edit().putBoolean("first_checked", first).apply();
    }

    public void setPartnersConsent(boolean second) {
        preferences.edit().putBoolean("second_checked", second).apply();
    }

    public void setProfilingConsent(boolean profiling) {
        preferences.edit().putBoolean("profiling_checked", profiling).apply();
    }

    public void setRemindLater(boolean remindLater) {
        preferences.edit().putBoolean("remind_later_clicked", remindLater).apply();
    }

    public void setShouldAdjustLang(boolean adjustLang) {
        preferences.edit().putBoolean("should_adjust_lang", adjustLang).apply();
    }

    /**
     * Read by RodoUrlBuilder.languageParam to decide whether to add the English language
     * parameter.
     */
    public boolean shouldAdjustLang() {
        return preferences.getBoolean("should_adjust_lang", false);
    }
}
