package com.seltalor.r1smobile.activities.tour.detail

import com.seltalor.r1smobile.api.TicketsAPIImpl
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * The tour [tourId] of the ticket facility [facilityId]; with a start date in the latest search, its availability label
 * says whether a time of that day still has tickets ("Available") or not ("Unavailable").
 */
fun TicketsAPIImpl.getTicketTour(facilityId: String, tourId: String): Flow<Tour> = getTour(tourId).map { tour ->
    val date = searchAPI.latestSearchRequest.startDate?.takeIf { it.isNotBlank() } ?: return@map tour
    val times = getFacilityDateAvailability(facilityId, date).handleErrors { }.firstOrNull() ?: return@map tour
    tour.availabilityLabel = if (times.any { it.tourId?.toString() == tourId && it.status == "AVAILABLE" }) "Available" else "Unavailable"
    tour
}

/** Loads the facility of the tour [tourId] and its tours' prices, then hands both to [onResult] (null where a request fails). */
suspend fun TicketsAPIImpl.getTicketFacilityRates(tourId: String, onResult: (TicketFacility?, TicketsFacilityRate?) -> Unit) {
    val facilityId = getTour(tourId).handleErrors { }.firstOrNull()?.facilityId
    if (facilityId == null) {
        onResult(null, null)
        return
    }
    val facility = getFacility(facilityId).handleErrors { }.firstOrNull()
    val rates = getFacilityToursPricing(facilityId).handleErrors { }.firstOrNull()
    onResult(facility, rates)
}
