package app.location

import android.location.Location

/**
 * Callers get exactly one of the two callbacks for each request.
 */
interface LocationSource {
    fun requestLastLocation(
        onSuccess: (Location) -> Unit,
        onError: (Exception) -> Unit
    )
}
