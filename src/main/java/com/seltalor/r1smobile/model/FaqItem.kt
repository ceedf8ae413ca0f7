/*
 * A question and answer pair decoded from JSON and parcelled as two nullable strings, question
 * first; the parcel constructor must read them in the order writeToParcel writes them.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FaqItem(val question: String? = null, val answer: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FaqItem> {
        override fun createFromParcel(parcel: Parcel): FaqItem = FaqItem(parcel)

        override fun newArray(size: Int): Array<FaqItem?> = arrayOfNulls(size)
    }
}
