/*
 * Price line items with a total, decoded from JSON and also passed through Android parcels by
 * hand-written Parcelable code.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DisplayPricesDto(
    @SerialName("line_items") val lineItems: List<LineItemDto>? = null,
    val total: Double? = null,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: list first, then total. A total at or below zero
     * reads back as null, so 0.0 or -3.5 do not survive a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LineItemDto.CREATOR),
        parcel.readDouble().let { if (it > 0) it else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(lineItems)
        // A null total is written through orZero, so the reader sees it as a non-positive value.
        parcel.writeDouble(total.orZero())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayPricesDto> {
        override fun createFromParcel(parcel: Parcel): DisplayPricesDto {
            return DisplayPricesDto(parcel)
        }

        override fun newArray(size: Int): Array<DisplayPricesDto?> {
            return arrayOfNulls(size)
        }
    }
}
