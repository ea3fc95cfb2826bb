/*
 * Carries the app name, version and display flags into the About Us screen, and implements
 * Parcelable by hand so it can travel inside a fragment argument Bundle. writeToParcel and the
 * Parcel constructor must keep the same seven-field order. Booleans cross the parcel as 1 or 0
 * ints, and a null string read back becomes an empty string.
 */
package pl.zenteno.android.aboutUs.connector

import android.os.Parcel
import android.os.Parcelable

/**
 * Root class for enabling communication with [AboutUsFragment].
 */
data class AboutUsOptions(
    val appName: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val isMultilanguage: Boolean = true,
    val logoWhite: Boolean = false,
    val content_part3: String = "",
    val legal_issues_content_part2: String = "") : Parcelable {

    /**
     * Sets isMultilanguage to true and leaves every other optional field at its default.
     */
    constructor(appName: String, appVersionName: String, appVersionCode: Int) : this(appName, appVersionName, appVersionCode, true)

    /**
     * Sets logoWhite to false, so both content strings take their empty defaults.
     */
    constructor(appName: String, appVersionName: String, appVersionCode: Int, isMultilanguage: Boolean) : this(appName, appVersionName, appVersionCode, isMultilanguage, false)

    /**
     * Reads fields in exactly the order writeToParcel writes them. For example, a 0 written for
     * logoWhite reads back as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appVersionName)
        parcel.writeInt(appVersionCode)
        parcel.writeInt(if (isMultilanguage) 1 else 0)
        parcel.writeInt(if (logoWhite) 1 else 0)
        parcel.writeString(content_part3)
        parcel.writeString(legal_issues_content_part2)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<AboutUsOptions> {
        override fun createFromParcel(parcel: Parcel): AboutUsOptions {
            return AboutUsOptions(parcel)
        }

        override fun newArray(size: Int): Array<AboutUsOptions?> {
            return arrayOfNulls(size)
        }
    }
}
