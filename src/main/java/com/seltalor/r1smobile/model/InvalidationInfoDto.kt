/*
 * Holds three nullable strings that kotlinx.serialization reads from snake_case JSON keys, and
 * that Android can pass between components as a Parcelable.
 */
package com.seltalor.r1smobile.model

import android.os.Parcelable
import android.os.Parcel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvalidationInfoDto(
    @SerialName("creation_time")
    val creationTime: String? = null,
    @SerialName("internal_account_id")
    val internalAccountId: String? = null,
    val reason: String? = null
) : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them, so changing the order in
     * only one place would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creationTime)
        parcel.writeString(internalAccountId)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int = 0

    /**
     * Android's Parcelable unmarshalling looks up a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<InvalidationInfoDto> {
        override fun createFromParcel(parcel: Parcel): InvalidationInfoDto = InvalidationInfoDto(parcel)

        override fun newArray(size: Int): Array<InvalidationInfoDto?> = arrayOfNulls(size)
    }
}
