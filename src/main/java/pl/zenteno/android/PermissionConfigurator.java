/*
 * On Android 6.0 and later, asks for fine location permission when the object is constructed if it
 * has not been granted yet; the answer reaches the activity's onRequestPermissionsResult with
 * request code 100.
 */
package pl.zenteno.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.push.notification.core.util.AppLogger;

public class PermissionConfigurator {

    public static final String LOG_TAG = AppLogger.tag("PermissionConfigurator");

    public PermissionConfigurator(AppCompatActivity main) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(main, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.log(LOG_TAG, "no Location permissions granted, ask for it");
            main.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }
}
