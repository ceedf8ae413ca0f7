/*
 * Two nullable texts, decoded from JSON under the keys online and inPerson and parcelled in that
 * order.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** Where a pass can be bought, as text. */
@Serializable
data class Purchase(val online: String? = null, val inPerson: String? = null) : Parcelable {
    /**
     * Must read online before inPerson to match writeToParcel; swapping either side swaps the two
     * texts.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(online)
        parcel.writeString(inPerson)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Purchase> {
        override fun createFromParcel(parcel: Parcel): Purchase = Purchase(parcel)

        override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
    }
}
