/*
 * Holds either a GoogleMap or a HuaweiMap behind one type. Callers get the concrete map back with
 * the cast for the platform that built it.
 */
package app.map

import app.common.BaseMapWrapper
import app.common.pickByAvailability
import com.google.android.gms.maps.GoogleMap
import com.huawei.hms.maps.HuaweiMap

class MapWrapper : BaseMapWrapper{
    constructor(map: GoogleMap) : super(map)
    constructor(map: HuaweiMap): super(map)

    /**
     * Throws ClassCastException if this wrapper was built from a GoogleMap; asGoogleMap fails the
     * same way for a HuaweiMap.
     */
    fun asHuaweiMap() = map as HuaweiMap

    fun asGoogleMap() = map as GoogleMap

    companion object {

        /**
         * Each TYPE constant has the same number on either branch, so TYPE_TWO is 2 whichever
         * platform is picked.
         */
        val TYPE_ZERO = pickByAvailability(
            runIfHmsIsAvailable = { 0 },
            runIfGmsIsAvailable = { 0 }
        )
        val TYPE_ONE = pickByAvailability(
            runIfHmsIsAvailable = { 1 },
            runIfGmsIsAvailable = { 1 }
        )

        val TYPE_TWO = pickByAvailability(
            runIfHmsIsAvailable = { 2 },
            runIfGmsIsAvailable = { 2 }
        )

        val TYPE_THREE = pickByAvailability(
            runIfHmsIsAvailable = { 3 },
            runIfGmsIsAvailable = { 3 }
        )

        val TYPE_FOUR = pickByAvailability(
            runIfHmsIsAvailable = { 4 },
            runIfGmsIsAvailable = { 4 }
        )
    }
}
