/*
 * Reads the last known location through the Google Play services fused location client. The
 * request is started on the client, and the callbacks are attached as Task listeners, so the
 * result arrives later. The small listener classes unwrap the Task's success or failure into the
 * caller's plain Kotlin callbacks.
 */
package app.location.gms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import app.location.LocationSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The lint permission check is suppressed, so callers must make sure location permission is
 * granted before asking for a location.
 */
@SuppressLint("MissingPermission")
class GmsLocationSource(context: Context) : LocationSource {

    private val client: FusedLocationProviderClient
    private val settingsClient: SettingsClient

    init {
        if (context is Activity){
            client = LocationServices.getFusedLocationProviderClient(context)
            settingsClient = LocationServices.getSettingsClient(context)
        }else {
            client = LocationServices.getFusedLocationProviderClient(context)
            settingsClient = LocationServices.getSettingsClient(context)
        }
    }

    /**
     * Returns at once; onSuccess or onError runs later, when the task finishes.
     */
    override fun requestLastLocation(onSuccess: (Location?) -> Unit, onError: (Exception) -> Unit) {
        client.lastLocation
            .addOnSuccessListener(GmsLastLocationSuccessListener<Location>(onSuccess))
            .addOnFailureListener(GmsLastLocationFailureListener(onError))
    }

    internal class GmsLastLocationSuccessListener<TResult>(
        private val callback: (Location?) -> Unit
    ) : OnSuccessListener<Location> {

        /**
         * Passes the location through unchanged, including null when none is known.
         */
        override fun onSuccess(location: Location?) {
            callback.invoke(location)
        }
    }

    internal class GmsLastLocationFailureListener(
        private val callback: (Exception) -> Unit
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            callback.invoke(exception)
        }
    }
}
