package com.seltalor.r1smobile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys are the short size codes. Every field defaults to null, so any size missing from the
 * payload decodes as null.
 */
@Serializable
@Parcelize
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
) : Parcelable
