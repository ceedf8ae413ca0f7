/*
 * Holds one permit record (identity, contact details, location, descriptive maps and linked lists)
 * as a mutable data class that kotlinx.serialization can encode and decode, while Jackson
 * annotations route latitude and longitude through DoubleDeserializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Permit(
    var id: String? = null,
    var name: String? = null,
    var activities: List<CampingActivity>? = null,
    var addresses: List<PermitAddress>? = null,
    var amenities: Map<String, String>? = null,
    var description: Map<String, String>? = null,
    var directions: String? = null,
    var email: String? = null,

    @JsonDeserialize(using = DoubleDeserializer::class)
    var latitude: Double? = null,
    @JsonDeserialize(using = DoubleDeserializer::class)
    var longitude: Double? = null,

    var phone: String? = null,
    @SerialName("important_dates") var importantDates: List<PermitImportantDate>? = null,
    @SerialName("legacy_id") var legacyId: String? = null,
    var recarea: String? = null,
    var links: List<PermitLink>? = null,
    @SerialName("has_geofencing") var hasGeofencing: Boolean? = false
)
