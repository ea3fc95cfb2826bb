/*
 * Wraps a pattern item from either the Huawei or the Google maps library in one Parcelable type.
 * There is no public no-argument constructor, so an instance always starts from an existing
 * library item. Parceling writes only the wrapped item, and CREATOR reads it back through the same
 * library's CREATOR and wraps it.
 */
package pl.obsalix.msb.maps.model

import android.os.Parcel
import android.os.Parcelable
import org.mobile.services.core.SwitchMap
import org.mobile.services.core.setSwitch
import org.mobile.services.core.writeSwitch

/**
 * Item that is part of the Pattern object.
 */
public class PatternItem : SwitchMap, Parcelable {
    /**
     * Fixed at true; nothing in this class sets it otherwise.
     */
    public val isValid: Boolean = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeSwitch(
            { hmsItem.writeToParcel(parcel, flags) },
            { gmsItem.writeToParcel(parcel, flags) }
        )
    }

    override fun toString(): String = super.toString()

    public constructor(pattern: com.huawei.hms.maps.model.PatternItem): super(pattern)
    public val hmsItem: com.huawei.hms.maps.model.PatternItem get() = unwrap()

    public constructor(pattern: com.google.android.gms.maps.model.PatternItem): super(pattern)
    public val gmsItem: com.google.android.gms.maps.model.PatternItem get() = unwrap()

    /**
     * Google PatternItem subclass that passes 0 and null to its superclass; its constructor is
     * protected.
     */
    protected inner class GImpl protected constructor() : com.google.android.gms.maps.model.PatternItem(0, null) {

        override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
            super.writeToParcel(parcel, parcelableFlags)
        }

        // Every instance hashes to 0, and equals is true only when the other object is the
        // PatternItem companion, so two GImpl instances never compare equal to each other.
        override fun hashCode(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return PatternItem.Companion == other
        }

        override fun toString(): String = PatternItem.Companion.toString()

    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PatternItem> = object : Parcelable.Creator<PatternItem> {
            override fun createFromParcel(parcel: Parcel): PatternItem {
                return setSwitch(
                    {
                        val item = com.huawei.hms.maps.model.PatternItem.CREATOR.createFromParcel(parcel)
                        PatternItem(item)
                    },
                    {
                        val item = com.google.android.gms.maps.model.PatternItem.CREATOR.createFromParcel(parcel)
                        PatternItem(item)
                    }
                )
            }

            override fun newArray(size: Int): Array<PatternItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
