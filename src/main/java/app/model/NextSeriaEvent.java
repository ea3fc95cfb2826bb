/*
 * Declares an empty class that carries no data.
 */
package app.model;

public class NextSeriaEvent {
}
