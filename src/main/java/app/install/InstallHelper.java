package app.install;

import android.content.Context;
import android.content.Intent;

import pl.zenteno.android.mobinst.InstallService;

public final class InstallHelper {
    private InstallHelper() {
    }

    /**
     * Reports a start of the app (action type 1) to the install-tracking server.
     */
    public static void startInstallService(Context context) {
        // The Intent names InstallService itself and carries action_type 1, the start event.
        InstallService.startWork(context, new Intent(context, InstallService.class).putExtra("action_type", 1));
    }
}
