/*
 * Declares an empty class that has no members of its own.
 */
package workout.placeholder;

public class Placeholder {
}
