/*
 * Decodes a pass holder's first and last name from the snake_case JSON keys and carries them
 * through parcels, first name then last name.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The person a pass was bought for. */
@Serializable
data class ProxyForDto(
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
) : Parcelable {
    /**
     * Reads in writeToParcel's order; a null name comes back as null, since writeString accepts
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProxyForDto> {
        override fun createFromParcel(parcel: Parcel): ProxyForDto = ProxyForDto(parcel)

        override fun newArray(size: Int): Array<ProxyForDto?> = arrayOfNulls(size)
    }
}
