/*
 * Holds the shared key string under which about-us options are passed.
 */
package pl.zenteno.android.aboutUs.helpers;

public final class AboutUsConstants {

    private AboutUsConstants() {
    }

    public static final AboutUsConstants INSTANCE = new AboutUsConstants();

    public static final String OPTIONS = "OPTIONS";

}
