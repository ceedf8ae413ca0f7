/*
 * Exposes a two-level string-keyed map of MonthlyVenueByFacilityAvailability as a HashMap, copied
 * from the map passed in.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable(with = GetFacilityMonthlyAvailabilitySummaryResponseSerializer::class)
class GetFacilityMonthlyAvailabilitySummaryResponse(elements: Map<String, Map<String, MonthlyVenueByFacilityAvailability>>) :
    HashMap<String, Map<String, MonthlyVenueByFacilityAvailability>>(elements) {
}
