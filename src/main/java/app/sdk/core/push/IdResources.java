package app.sdk.core.push;

import pl.zenteno.android.fitman.R;

/**
 * Views of the push library's sample screen.
 */
public final class IdResources {
    /**
     * The app's R ids of the sample screen's views, named as in its layout.
     */
    public static final int spinner_developer = R.id.spinner_developer;
    public static final int b_request = R.id.b_request;
    public static final int b_notification = R.id.b_notification;
    public static final int tv_response = R.id.tv_response;
}
