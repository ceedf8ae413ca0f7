/*
 * Models a serializable record of a document id, an expiration date converted by
 * UTCDateSerializer, and a suspension flag, each defaulting to null when its key is absent.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class SpecialUseOutput(
    @SerialName("document_id")
    val documentId: String? = null,
    @Serializable(with = UTCDateSerializer::class)
    val expiration: Date? = null,
    @SerialName("is_suspended")
    val isSuspended: Boolean? = null,
)
