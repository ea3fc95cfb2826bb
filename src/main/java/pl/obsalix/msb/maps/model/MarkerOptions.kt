/*
 * Wraps a marker options object from either the Huawei or the Google maps library in one
 * Parcelable type. Parceling only delegates to the wrapped object. CREATOR reads the bytes back
 * through that same library's own CREATOR and then wraps the result.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import org.mobile.services.core.SwitchMap
import org.mobile.services.core.setSwitch
import org.mobile.services.core.writeSwitch

public class MarkerOptions : SwitchMap, Parcelable {
    public constructor() : super(
        setSwitch(
            { com.huawei.hms.maps.model.MarkerOptions() },
            { com.google.android.gms.maps.model.MarkerOptions() }
        )
    )
    /**
     * Both getters call the same unwrap(), typed only by the property, so each fits only an
     * instance built around that library's object.
     */
    public val hmsOptions: com.huawei.hms.maps.model.MarkerOptions get() = unwrap()
    public val gmsOptions: com.google.android.gms.maps.model.MarkerOptions get() = unwrap()

    override fun describeContents(): Int = 0

    /**
     * No header of its own is written, so the read side must take the same branch as writeSwitch
     * here, or the bytes are parsed with the other library's layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeSwitch(
            { hmsOptions.writeToParcel(parcel, flags) },
            { gmsOptions.writeToParcel(parcel, flags) }
        )
    }

    public constructor(markerOptions: com.huawei.hms.maps.model.MarkerOptions) : super(markerOptions)

    public constructor(markerOptions: com.google.android.gms.maps.model.MarkerOptions) : super(markerOptions)

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarkerOptions> = object : Parcelable.Creator<MarkerOptions> {
            override fun createFromParcel(parcel: Parcel): MarkerOptions {
                return setSwitch(
                    {
                        val options = com.huawei.hms.maps.model.MarkerOptions.CREATOR.createFromParcel(parcel)
                        MarkerOptions(options)
                    },
                    {
                        val options = com.google.android.gms.maps.model.MarkerOptions.CREATOR.createFromParcel(parcel)
                        MarkerOptions(options)
                    }
                )
            }

            override fun newArray(size: Int): Array<MarkerOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
