/*
 * Lists the states a pass can be in; decoding and encoding go through SafeStatusTypeSerializer
 * instead of the default enum serializer.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable(with = SafeStatusTypeSerializer::class)
enum class StatusPass {
    ACTIVE,
    PENDING,
    RENEWING,
    RENEWED,
    UNDER_REVIEW,
    ACTION_REQUIRED,
    INVALIDATED,
    EXPIRED,
    UNKNOWN,
}
