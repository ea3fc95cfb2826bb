/*
 * Runnable that sends an event to IWA.INSTANCE, including the key/value pairs when a list was
 * given and using the shorter overload when it is null; eventArgs needs at least three strings.
 */
package app.events;

import android.util.Pair;

import java.util.List;

import pl.obsalix.iwamobilesdk.IWA;

public class PairEventSender implements Runnable {
    public final List<Pair<String, String>> pairs;
    public final String[] eventArgs;

    public PairEventSender(List<Pair<String, String>> pairs, String... eventArgs) {
        this.pairs = pairs;
        this.eventArgs = eventArgs;
    }

    @Override
    public void run() {
        if (pairs != null) {
            IWA.INSTANCE.onEvent(pairs, eventArgs[0], eventArgs[1], eventArgs[2]);
        } else {
            IWA.INSTANCE.onEvent(eventArgs[0], eventArgs[1], eventArgs[2]);
        }
    }
}
