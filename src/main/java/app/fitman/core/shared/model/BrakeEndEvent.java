package app.fitman.core.shared.model;

/**
 * Ends a running break (TimerActivity closes with RESULT_OK).
 */
public class BrakeEndEvent {
}
