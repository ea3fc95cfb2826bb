/*
 * Holds one int, developer_ids, set in the static initializer rather than inline.
 */
package app.push.notification;

public final class IntegerResources {
  public static final int developer_ids;

  static {
    developer_ids = 2130903040;
  }
}
