package rodo.sdk.core;

import android.util.Pair;

import java.util.List;

/**
 * Receives start, finish, pause and resume events with an id, plus traffic actions. The WithData
 * variant adds key-value pairs.
 */
public interface RodoEventListener {
    void onStarted();

    void onTrafficAction(String category, String action, String label);

    void onTrafficActionWithData(String category, String action, String label, List<Pair<String, String>> pairs);

    void onFinished();

    void onPaused(int id);

    void onResumed(int id);
}
