package com.seltalor.r1smobile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON decode as null; reason keeps its
 * property name as key.
 */
@Serializable
@Parcelize
data class InvalidationInfoDto(
    @SerialName("creation_time")
    val creationTime: String? = null,
    @SerialName("internal_account_id")
    val internalAccountId: String? = null,
    val reason: String? = null
) : Parcelable
