package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * Wraps a bare JSON object of string keys and string values into a [HashMap].
 */
@Serializable(FacilityFarthestDatesResponseSerializer::class)
class FacilityFarthestDatesResponse(elements: Map<String, String>) : HashMap<String, String>(elements) {
}
