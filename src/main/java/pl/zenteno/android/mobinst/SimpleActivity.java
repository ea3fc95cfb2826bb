/*
 * Shows a simple layout, creates an InstallTracker with an empty referrer and event name and
 * action type 1, starts the install service, and unregisters the tracker's battery receiver on
 * destroy, ignoring any failure.
 */
package pl.zenteno.android.mobinst;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.install.InstallHelper;
import app.install.InstallTracker;
import app.sdk.core.install.LayoutResources;

public class SimpleActivity extends AppCompatActivity {

    public InstallTracker receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_simple);

        receiver = new InstallTracker(this, "", 1, "");

        InstallHelper.startInstallService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver.getBatteryReceiver());
        } catch (Exception e) {
        }
    }
}
