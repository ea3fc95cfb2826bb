package app.sdk.core.push;

import pl.zenteno.android.fitman.R;

/**
 * Layouts of the push library's sample screen.
 */
public final class LayoutResources {
    /**
     * The sample screen's layout id, taken from the app's R.
     */
    public static final int main = R.layout.main;
}
