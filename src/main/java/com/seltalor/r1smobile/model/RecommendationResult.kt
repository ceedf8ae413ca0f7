/*
 * Recommendation outcome with an optional model, result items that default to empty, and an
 * optional error.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class RecommendationResult(
    var model: String? = null,
    var results: List<SearchResultItemData> = emptyList(),
    var err: String? = null
) : JavaSerializable
