/*
 * Gets the device's last known location from one backend, HMS or GMS, picked by pickByAvailability
 * when the provider is built, and hands each request to it with the caller's callbacks unchanged.
 */
package app.location

import android.content.Context
import android.location.Location
import app.common.pickByAvailability
import app.location.gms.GmsLocationSource
import app.location.hms.HmsLocationSource

class LocationProvider(context: Context) {

    private val source: LocationSource = pickByAvailability(
        runIfHmsIsAvailable = { HmsLocationSource(context) },
        runIfGmsIsAvailable = { GmsLocationSource(context) }
    )

    fun requestLastLocation(
        onSuccess: (Location?) -> Unit,
        onError: (Exception) -> Unit
    ) {
        source.requestLastLocation(onSuccess, onError)
    }
}
