package lib.push.session;

/**
 * A push session of the sample screen; it holds nothing yet.
 */
public class Session {
}
