/*
 * Holds one image string per size variant. It is decoded from JSON with short keys such as lg and
 * xs_sq, and passed between Android components as a Parcel.
 */
package com.seltalor.r1smobile.model

import android.os.Parcelable
import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Images(
    @SerialName("lg")
    val large: String? = null,
    @SerialName("md")
    val medium: String? = null,
    @SerialName("sm")
    val small: String? = null,
    @SerialName("xl")
    val extraLarge: String? = null,
    @SerialName("xs")
    val extraSmall: String? = null,
    @SerialName("xs_sq")
    val extraSmallQuality: String? = null,
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other swaps the sizes.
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
        parcel.writeString(large)
        parcel.writeString(medium)
        parcel.writeString(small)
        parcel.writeString(extraLarge)
        parcel.writeString(extraSmall)
        parcel.writeString(extraSmallQuality)
    }

    override fun describeContents(): Int = 0

    /**
     * It is named CREATOR so the companion compiles to the static CREATOR field that Android looks
     * up to rebuild Images.
     */
    companion object CREATOR : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images = Images(parcel)

        override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
    }
}
