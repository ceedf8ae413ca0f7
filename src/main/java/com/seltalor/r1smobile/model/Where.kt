/*
 * Pairs an optional use string with an optional Purchase, serializable through kotlinx and
 * passable between Android components as a Parcelable.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Where(
    val use : String? = null,
    val purchase  : Purchase? = null
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, use then purchase, so reordering
     * either side misaligns the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Purchase::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(use)
        parcel.writeParcelable(purchase, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Where> {
        override fun createFromParcel(parcel: Parcel): Where {
            return Where(parcel)
        }

        override fun newArray(size: Int): Array<Where?> {
            return arrayOfNulls(size)
        }
    }

}
