// Stand-in for Google Play services location (served, but its client needs the Play services app,
// which this device lacks): answers from the device's own last known location, as the HMS
// stand-in does.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            source.setResult(com.huawei.hms.location.FusedLocationProviderClient.newestFix(context));
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
