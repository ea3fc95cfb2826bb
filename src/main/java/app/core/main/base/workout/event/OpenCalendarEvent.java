package app.core.main.base.workout.event;

/**
 * Asks the main screen to show the calendar.
 */
public class OpenCalendarEvent {
}
