/*
 * Holds an optional key-value pair that both kotlinx serialization and Android Parcel can carry;
 * the Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BodyItem(val key: String? = null, val value: String? = null) : Parcelable {
    /**
     * Reads key before value, matching writeToParcel; swapping either order would exchange the two
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<BodyItem> {
        override fun createFromParcel(parcel: Parcel): BodyItem {
            return BodyItem(parcel)
        }

        override fun newArray(size: Int): Array<BodyItem?> {
            return arrayOfNulls(size)
        }
    }


}
