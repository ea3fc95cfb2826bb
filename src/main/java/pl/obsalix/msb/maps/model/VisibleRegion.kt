/*
 * Wraps a visible region from either the Huawei or the Google maps library in one Parcelable type.
 * It has only typed constructors, so every instance starts from a region the library already
 * produced. Parceling writes just the wrapped region, and CREATOR reads it back with the matching
 * library's CREATOR.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import org.mobile.services.core.SwitchMap
import org.mobile.services.core.setSwitch
import org.mobile.services.core.writeSwitch

public class VisibleRegion : SwitchMap, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeSwitch(
            { hmsRegion.writeToParcel(parcel, flags) },
            { gmsRegion.writeToParcel(parcel, flags) }
        )
    }

    public constructor(visibleRegion: com.huawei.hms.maps.model.VisibleRegion) : super(visibleRegion)
    /**
     * unwrap() is typed only by this property, so read hmsRegion only on an instance built from a
     * Huawei region; gmsRegion below works the same way.
     */
    public val hmsRegion: com.huawei.hms.maps.model.VisibleRegion get() = unwrap()

    public constructor(visibleRegion: com.google.android.gms.maps.model.VisibleRegion) : super(visibleRegion)
    public val gmsRegion: com.google.android.gms.maps.model.VisibleRegion get() = unwrap()

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VisibleRegion> = object : Parcelable.Creator<VisibleRegion> {
            override fun createFromParcel(parcel: Parcel): VisibleRegion {
                return setSwitch(
                    {
                        val region = com.huawei.hms.maps.model.VisibleRegion.CREATOR.createFromParcel(parcel)
                        VisibleRegion(region)
                    },
                    {
                        val region = com.google.android.gms.maps.model.VisibleRegion.CREATOR.createFromParcel(parcel)
                        VisibleRegion(region)
                    }
                )
            }

            // Returns an array of the requested size, all null, for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<VisibleRegion?> {
                return arrayOfNulls(size)
            }
        }
    }

}
