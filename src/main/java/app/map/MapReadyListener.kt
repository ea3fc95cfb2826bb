/*
 * Connects map-ready callbacks across Google and Huawei maps. Platform callbacks become a
 * MapReadyListener through MapReadyListenerImpl, and MapCallbackResolver turns a MapReadyListener
 * back into a callback for the available platform. The resolver either unwraps a callback held by
 * a BaseMapWrapper or uses an adapter. The adapter turns the platform's map object into a
 * MapWrapper.
 */
package app.map

import app.common.Availability
import app.common.BaseMapWrapper
import app.common.runByAvailability
import com.google.android.gms.maps.GoogleMap
import com.huawei.hms.maps.HuaweiMap
import com.google.android.gms.maps.OnMapReadyCallback as GoogleOnMapReadyCallback
import com.huawei.hms.maps.OnMapReadyCallback as HuaweiOnMapReadyCallback

interface MapReadyListener {

    fun onMapReady(map: MapWrapper?)

    companion object {
        val RESOLVER = MapCallbackResolver
    }

    object MapCallbackResolver {

        fun getGoogleCallback(listener: MapReadyListener): GoogleOnMapReadyCallback {
            // The cast expects map to hold a Google callback, as it does for a
            // MapReadyListenerImpl built from one. If the listener was built from a Huawei
            // callback, the cast fails with ClassCastException.
            return if (listener is BaseMapWrapper && Availability.Checks.isGmsAvailable()) {
                listener.map as GoogleOnMapReadyCallback
            }
            // Not a wrapped callback, or Gms is not available: adapt the listener
            else GoogleMapReadyAdapter(listener)
        }

        fun getHuaweiCallback(listener: MapReadyListener): HuaweiOnMapReadyCallback {
            return if (listener is BaseMapWrapper && Availability.Checks.isHmsAvailable()) {
                listener.map as HuaweiOnMapReadyCallback
            }
            // Not a wrapped callback, or Hms is not available: adapt the listener
            else HuaweiMapReadyAdapter(listener)
        }

        private class GoogleMapReadyAdapter(
            private val listener: MapReadyListener
        ) : GoogleOnMapReadyCallback {
            override fun onMapReady(map: GoogleMap?) {
                // A null map stays null; any other map is wrapped, so the listener never sees the
                // platform type.
                listener.onMapReady(if (map == null) null else MapWrapper(map))
            }
        }

        private class HuaweiMapReadyAdapter(
            private val listener: MapReadyListener
        ) : HuaweiOnMapReadyCallback {
            override fun onMapReady(map: HuaweiMap?) {
                listener.onMapReady(if (map == null) null else MapWrapper(map))
            }
        }
    }

    class MapReadyListenerImpl : BaseMapWrapper, MapReadyListener {

        constructor(onMapReadyCallback: GoogleOnMapReadyCallback) : super(onMapReadyCallback)

        constructor(onMapReadyCallback: HuaweiOnMapReadyCallback) : super(onMapReadyCallback)

        /**
         * runByAvailability runs one branch. That branch gets this listener's callback for the
         * platform and unwraps the MapWrapper into that platform's map type. A null map is passed
         * on as null because of the safe call.
         */
        override fun onMapReady(map: MapWrapper?) {
            runByAvailability(
                runIfHmsIsAvailable = {
                    val callback = RESOLVER.getHuaweiCallback(this)
                    callback.onMapReady(map?.asHuaweiMap())
                },
                runIfGmsIsAvailable = {
                    val callback = RESOLVER.getGoogleCallback(this)
                    callback.onMapReady(map?.asGoogleMap())
                }
            )
        }
    }
}
