/*
 * The pass types the app models. Only the first nine entries are produced by toType or ranked by
 * order; every other entry gets -1.
 */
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
    LIFETIME_PASS,
    MILITARY_LIFETIME_PASS,
    GOLD_STAR_PASS,
    TETON_FOUR_PASS,
    GOLDEN_EAGLE_PASS,
    GOLDEN_AGE_PASS,
    GOLDEN_ACCESS_PASS,
    GOLD_STAR_DISCOUNT,
    MILITARY_PASS,
    GOLDEN_AGE,
    GOLDEN_ACCESS,
    ACCESS_ANNUAL,
    ACCESS_4TH_OF_JULY,
    ACCESS_LIFETIME,
    ACCESS_VOLUNTEER,
    SENIOR_DISCOUNT_ANNUAL,
    BELBENOR_FEE,
    NEW_MILLENNIUM,
}
