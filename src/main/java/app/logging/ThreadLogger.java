package app.logging;

public class ThreadLogger extends r.a.a_2.b_2 {
    @Override public void j(int priority, String tag, String message, Throwable t) {
        // Prefixes every message with the calling thread's name, so the name is that of the thread
        // doing the logging.
        super.j(priority, tag, "[" + Thread.currentThread().getName() + "] " + message, t);
    }
}
