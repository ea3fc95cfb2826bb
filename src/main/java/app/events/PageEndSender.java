/*
 * Runnable that reports a page-view end to IWA.INSTANCE using the first three floats and a random
 * boolean flag.
 */
package app.events;

import pl.obsalix.iwamobilesdk.IWA;

public class PageEndSender implements Runnable {
    public final float[] values;

    public PageEndSender(float... values) {
        this.values = values;
    }

    @Override
    public void run() {
        IWA.INSTANCE.onEndPageView(values[0], values[1], values[2], (Math.random() < 0.5d));
    }
}
