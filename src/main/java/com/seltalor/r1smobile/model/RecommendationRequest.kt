/*
 * Holds the parameters of a recommendation query as one mutable record, which
 * kotlinx.serialization encodes with snake_case keys for the multi-word fields and which also
 * supports Java serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import java.io.Serializable

/**
 * The annotation is written fully qualified because the simple name Serializable is taken by the
 * imported java.io interface. Every field can be null; the boolean flags default to false.
 */
@kotlinx.serialization.Serializable
data class RecommendationRequest(
    var model: String? = null,
    @SerialName("location_ids")
    var locationIDs: List<String>? = emptyList(),
    var state: String? = null,
    var area: String? = null,
    var size: Int? = null,
    @SerialName("start_date")
    var startDate: String? = null,
    @SerialName("end_date")
    var endDate: String? = null,
    @SerialName("nearby_radius")
    var nearbyRadius: Int? = null,
    @SerialName("include_unavailable")
    var includeUnavailable: Boolean? = false,
    @SerialName("include_not_reservable")
    var includeNotReservable: Boolean? = false,
    @SerialName("include_partially_available")
    var includePartiallyAvailable: Boolean? = false
) : Serializable
