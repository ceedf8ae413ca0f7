/*
 * A string-keyed map of daily availability values, read and written as a plain map by a custom
 * serializer.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable(with = MonthlyVenueByFacilityAvailabilitySerializer::class)
class MonthlyVenueByFacilityAvailability(elements: Map<String, DailyVenueByFacilityAvailability>) : HashMap<String, DailyVenueByFacilityAvailability>(elements)
