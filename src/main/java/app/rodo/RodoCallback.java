package app.rodo;

/**
 * Receives the user's choice on the consent screen: accept, remind later or settings.
 */
public interface RodoCallback {
    void onAccept();

    void onRemindLater();

    void onSettings();
}
