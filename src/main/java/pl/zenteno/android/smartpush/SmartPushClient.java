package pl.zenteno.android.smartpush;

/**
 * The brand whose pushes the push server sends.
 */
public enum SmartPushClient {
    /**
     * Ordinals follow this declaration order.
     */
    ZENTENO,
    CZATERIA
}
