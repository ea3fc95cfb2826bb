package app.location

import android.location.Location

/**
 * Callers get exactly one of the two callbacks for each request; onSuccess gets null when the
 * device knows no location yet.
 */
interface LocationSource {
    fun requestLastLocation(
        onSuccess: (Location?) -> Unit,
        onError: (Exception) -> Unit
    )
}
