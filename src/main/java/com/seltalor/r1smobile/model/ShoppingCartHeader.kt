/*
 * Describes a shopping cart's header as a kotlinx serializable model, mapping snake_case keys to
 * properties; every field defaults to null, so missing keys still decode.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Expiration needs UTCDateSerializer because kotlinx has no built-in serializer for
 * java.util.Date.
 */
@Serializable
data class ShoppingCartHeader(
        @SerialName("active_timer") val activeTimer: Boolean? = null,
        @Serializable(with = UTCDateSerializer::class) val expiration: Date? = null,
        @SerialName("expires_in") val expiresIn: Long? = null,
        @SerialName("reservation_count") val reservationCount: Int? = null,
)
