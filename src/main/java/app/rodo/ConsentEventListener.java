package app.rodo;

import android.util.Pair;

import java.util.List;

public interface ConsentEventListener {
    void onDismiss();

    void onConsentUpdated(String purpose, String legitimateInterest, String vendors);

    void onConsentSaved(String purpose, String legitimateInterest, String vendors, List<Pair<String, String>> pairs);

    void onReset();

    void onStatusChanged(int status);

    void onResultCode(int code);
}
