package rodo.sdk.core;

/**
 * Notified when the consents change: the agreement code and whether profiling is accepted.
 */
public interface ConsentListener {
    /**
     * Profiling changes arrive separately, through onProfilingAccepted.
     */
    void onChange(String agreementCode);

    void onProfilingAccepted(boolean profiling);
}
