/*
 * Holds an optional icon and text pair that decodes from JSON and moves between Android components
 * as a Parcelable.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AtAGlanceItem(
        val icon: String? = null,
        val text: String? = null
) : Parcelable {
    /**
     * Reads icon first and text second, the same order writeToParcel writes them, so the two
     * fields don't swap.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AtAGlanceItem> {
        override fun createFromParcel(parcel: Parcel): AtAGlanceItem {
            return AtAGlanceItem(parcel)
        }

        override fun newArray(size: Int): Array<AtAGlanceItem?> {
            return arrayOfNulls(size)
        }
    }
}
