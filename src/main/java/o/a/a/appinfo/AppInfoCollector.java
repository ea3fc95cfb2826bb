package o.a.a.appinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Reads the installed apps and the stored device id from the "IwaSdkAppInfo" preferences.
 */
public class AppInfoCollector {
    public static final long refreshIntervalMs = TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS);

    /**
     * Returns a ';'-terminated list of package names, e.g. "a.b;c.d;", or null while the last
     * collection is under seven days old.
     */
    public final String collectInstalledApps(Context context, boolean getSystemApps) {

        SharedPreferences prefs = context.getSharedPreferences("IwaSdkAppInfo", Context.MODE_PRIVATE);
        long getInstalledAppsAfterDate = prefs.getLong("get_installed_apps_after_date", 0L);
        // A stored 0 means no collection yet, so the check is skipped.
        if (getInstalledAppsAfterDate != 0L && new Date().getTime() < getInstalledAppsAfterDate) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        int s = packages.size();
        for (int i = 0; i < s; i++) {
            PackageInfo packageInfo = packages.get(i);
            // Packages without a versionName are skipped unless getSystemApps is set.
            if(!getSystemApps && packageInfo.versionName == null) {
                continue ;
            }
            builder.append(packageInfo.packageName).append(";");
        }

        // The next collection is allowed seven days (604800000 ms) from now.
        long refreshDate = new Date().getTime() + refreshIntervalMs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("get_installed_apps_after_date", refreshDate);
        editor.apply();

        return builder.toString();
    }

    public String getInstalledApps(Context context) {
        return collectInstalledApps(context, false);
    }

    /**
     * Returns a device identifier - a generated UUIDv4 with a help of Java's UUID.randomUUID
     * @param context Application context
     * @return The device identifier string
     */
    public String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("IwaSdkAppInfo", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("app_device_id", null);
        if(deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("app_device_id", deviceId);
            editor.apply();
        }
        return deviceId;
    }
}
