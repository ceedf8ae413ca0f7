package elmeno

import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.getTourDayAvailability
import kotlinx.coroutines.flow.firstOrNull

/**
 * Loads the facility and its tours (TourDetailCollector kinds 4, 3 and 2) when the tour is not loaded yet, then labels the tour
 * for the searched day: "Available" while that day still has reservable tickets of the tour, else "Unavailable".
 */
suspend fun ElmeNoFragment.loadTourForSearchedDay() {
    if (tour == null) {
        torsaTiaAPI.getFacility(facilityId).handleErrors { }.collect(TourDetailCollector(this, 4))
    }
    val day = getSearchAPI().latestSearchRequest.startDate?.takeIf { it.length >= 10 }?.take(10) ?: return
    val month = torsaTiaAPI.getFacilityMonthAvailability(facilityId, day.take(4).toInt(), day.substring(5, 7).toInt(), tourId)
        .handleErrors { }.firstOrNull()
    val reservable = month?.getTourDayAvailability(day, tourId)?.reservable ?: 0
    tour?.availabilityLabel = if (reservable > 0) "Available" else "Unavailable"
}
