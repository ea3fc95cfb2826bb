package app.push.notification;

import pl.zenteno.android.fitman.R;

/**
 * Ids of the views that InAppWebView builds in code.
 */
public final class IdResources {
    /**
     * The app's R ids under the push code's package.
     */
    public static final int id_button_back = R.id.id_button_back;
    public static final int id_button_forward = R.id.id_button_forward;
    public static final int id_et_address = R.id.id_et_address;
}
