/*
 * Holds a postal address that is read from JSON and passed between Android components as a
 * Parcelable, with every field nullable. The parcel constructor reads the six strings in the same
 * order that writeToParcel writes them, and CREATOR lets the platform rebuild the object.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressDto(
    @SerialName("address1") val address1: String? = null,
    @SerialName("address2") val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    @SerialName("zip_code") val zipCode: String? = null,
    val country: String? = null,
) : Parcelable {
    /**
     * The order must match writeToParcel exactly: moving a read on either side shifts the fields,
     * for example reading city into address2.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(country)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddressDto> {
        override fun createFromParcel(parcel: Parcel): AddressDto = AddressDto(parcel)

        override fun newArray(size: Int): Array<AddressDto?> = arrayOfNulls(size)
    }
}
