package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * Decoding uses SafePassTypeSerializer instead of the default enum serializer.
 */
@Serializable(with = SafePassTypeSerializer::class)
enum class BelbenorPassType {
    ACCESS,
    ANNUAL,
    FOURTH_GRADE,
    MILITARY_ANNUAL,
    MILITARY_LIFETIME,
    SENIOR_ANNUAL,
    SENIOR_LIFETIME,
    RESIDENT,
    NONRESIDENT,
    UNKNOWN,
}
