package app.rodo;

/**
 * Notified when the color or the analytics choice changes.
 */
public interface RodoSettingListener {
    void onColorChanged(String color);

    void onAnalyticsChanged(boolean analytics);
}
