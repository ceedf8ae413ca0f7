package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.serialization.Serializable

@Serializable
data class LineItemDto(
    val description: String? = null,
    val price: Double? = null
) : Parcelable {
    // A price that is not positive is read back as missing
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble().takeIf { it > 0.0 }
    )

    // Describe the kinds of special objects contained in this Parcelable instance's marshaled representation
    override fun describeContents(): Int = 0

    // Write the object's data to the Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the Parcel constructor: description first, then price.
        parcel.writeString(description)
        // Any value written here that is zero or negative is read back as null.
        parcel.writeDouble(price.orZero())
    }

    // Create a companion object for the Parcelable interface
    companion object CREATOR : Parcelable.Creator<LineItemDto> {
        override fun createFromParcel(parcel: Parcel): LineItemDto = LineItemDto(parcel)
        override fun newArray(size: Int): Array<LineItemDto?> = arrayOfNulls(size)
    }
}
