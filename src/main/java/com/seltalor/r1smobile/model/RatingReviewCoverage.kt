/*
 * Pairs a nullable carrier name with an integer rating, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class RatingReviewCoverage(
    val carrier: String?,
    val rating: Int
): JavaSerializable
