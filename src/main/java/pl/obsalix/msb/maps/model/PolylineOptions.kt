/*
 * Wraps a polyline options object from either the Huawei or the Google maps library in one
 * Parcelable type. The no-argument constructor gives setSwitch one factory per library, and the
 * typed constructors wrap an existing object. Parceling defers to the wrapped object, and CREATOR
 * rebuilds it through that library's CREATOR.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import org.mobile.services.core.SwitchMap
import org.mobile.services.core.setSwitch
import org.mobile.services.core.writeSwitch

public class PolylineOptions : SwitchMap, Parcelable {
    public constructor() : super(
        setSwitch(
            { com.huawei.hms.maps.model.PolylineOptions() },
            { com.google.android.gms.maps.model.PolylineOptions() }
        )
    )
    /**
     * Both call the same unwrap(), typed only by the property, so each fits only an instance
     * wrapping that library's object.
     */
    public val hmsOptions: com.huawei.hms.maps.model.PolylineOptions get() = unwrap()
    public val gmsOptions: com.google.android.gms.maps.model.PolylineOptions get() = unwrap()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeSwitch(
            { hmsOptions.writeToParcel(parcel, flags) },
            { gmsOptions.writeToParcel(parcel, flags) }
        )
    }

    public constructor(polylineOptions: com.huawei.hms.maps.model.PolylineOptions) : super(polylineOptions)

    public constructor(polylineOptions: com.google.android.gms.maps.model.PolylineOptions) : super(polylineOptions)

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PolylineOptions> = object : Parcelable.Creator<PolylineOptions> {
            // Reads with the library's own CREATOR, so it only accepts data produced by the
            // matching branch of writeToParcel.
            override fun createFromParcel(parcel: Parcel): PolylineOptions {
                return setSwitch(
                    {
                        val options = com.huawei.hms.maps.model.PolylineOptions.CREATOR.createFromParcel(parcel)
                        PolylineOptions(options)
                    },
                    {
                        val options = com.google.android.gms.maps.model.PolylineOptions.CREATOR.createFromParcel(parcel)
                        PolylineOptions(options)
                    }
                )
            }

            override fun newArray(size: Int): Array<PolylineOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
