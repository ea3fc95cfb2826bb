/*
 * Entry point that builds the about-us fragment: getFragment passes the options straight to the
 * fragment's newInstance factory, so callers never touch fragment internals.
 */
package pl.zenteno.android.aboutUs.connector;

import pl.zenteno.android.aboutUs.ui.AboutUsFragment;

public final class AboutUsConnector {

    public static final String TAG = "AboutUsConnector->";

    public static final AboutUsConnector INSTANCE = new AboutUsConnector();

    private AboutUsConnector() {

    }

    public static final AboutUsFragment getFragment(AboutUsOptions options) {

        return AboutUsFragment.Companion.newInstance(options);
    }

}
