/*
 * One media entry from JSON with every field optional, Java-serializable so it fits in intent
 * extras.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class TicketsMedia(
    @SerialName("media_id")
    val mediaId: String? = null,
    val title: String? = null,
    val url: String? = null,
    @SerialName("is_primary")
    val isPrimary: Boolean? = null,
) : Serializable
