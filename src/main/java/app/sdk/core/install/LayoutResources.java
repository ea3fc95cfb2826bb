package app.sdk.core.install;

import pl.zenteno.android.fitman.R;

/**
 * Layouts of the install-tracking library's sample screen.
 */
public final class LayoutResources {
    /**
     * The app's R layout id under the library's package.
     */
    public static final int activity_simple = R.layout.activity_simple;
}
