package rodo.sdk.core;

/**
 * Told how the consent screen ends: accepted, closed, or the page failed to load.
 */
public interface RodoCallback {
    void onAccepted();

    void onError();

    void onClose();
}
