/*
 * Receives results from the tour detail API flows and writes them into the fragment, with the kind
 * given at construction telling which response type to expect. Loading chains through new
 * collectors. A facility result stores the facility, sets the app bar subtitle and collects the
 * facility's tours with kind 3. Kind 3 keeps the matching tour, collects pricing with kind 2, and
 * then either binds the tour or loads month availability. Other kinds fill in alerts, gateway
 * tours and the rating header.
 */
package elmeno

import androidx.lifecycle.lifecycleScope
import app.booking.view.EntityCardModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.TicketsFacilityRate
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.model.ToursByGateway
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.model.ratingValue
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.ticketsAvailTourDate
import com.seltalor.r1smobile.utilities.setContent
import app.venue2.ViewModelErrorLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TourDetailCollector(
    private val fragment: ElmeNoFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each branch casts without checking, so pairing a kind with the wrong flow throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as GetAlertsResponse
                // A null alert list is stored as empty, and the alerts click action later passes
                // it on.
                fragment.selectedItems = response.alerts ?: emptyList()
                fragment.binding?.tourDetailsContent?.ecAlert?.setContent(response)
            }
            1 -> {
                val tourList = value as ToursByGateway
                // One card model is built per tour, with the fragment's current activity as
                // context.
                val models = ArrayList<EntityCardModel>(tourList.size)
                for (tour in tourList) {
                    val context = fragment.activity
                    models.add(EntityCardModel(context, tour, "tour"))
                }
                ElmeNoFragment.loadTorsaTiaTours(fragment, models.toMutableList())
            }
            2 -> {
                fragment.ticketsFacilityRate = value as TicketsFacilityRate
            }
            3 -> {
                loadFacilityTours(value as List<Tour>)
            }
            4 -> {
                val facility = value as TicketFacility
                fragment.ticketFacility = facility
                fragment.binding?.appBar?.setSubtitle(
                    fragment.activity?.getString(R.string.book_at_subtitle, facility.facilityName),
                )
                // collect suspends until the tours flow ends, so this emit returns only after tour
                // matching and pricing have run.
                torsaTiaAPI.getFacilityTours(fragment.facilityId)
                    .handleErrors(TourDetailErrorHandler(fragment, 2))
                    .collect(TourDetailCollector(fragment, 3))
            }
            else -> {
                val response = value as RatingSummaryResponse
                // 0 and 8 are View.VISIBLE and View.GONE, so the rating view is hidden when the
                // summary has no ratings.
                fragment.binding?.appBar?.headerView?.ratingView?.setVisibility(
                    if (response.hasRatings) 0 else 8,
                )
                fragment.binding?.appBar?.headerView?.ratingView?.setRatingValue(
                    response.ratingValue,
                )
                fragment.binding?.appBar?.headerView?.ratingView?.setRatingContentDescription(
                    response.ratingContentDescription,
                )
            }
        }
    }

    /**
     * Keeps the first tour whose id equals the fragment's tourId, or null when none match. Pricing
     * is stored before the tour is bound.
     */
    suspend fun loadFacilityTours(tours: List<Tour>) {
        val matchingTours = ArrayList<Tour>()
        for (tour in tours) {
            if (tour.tourId == fragment.tourId) {
                matchingTours.add(tour)
            }
        }
        fragment.tour = matchingTours.getOrNull(0)
        torsaTiaAPI.getFacilityToursPricing(fragment.facilityId)
            .handleErrors(ViewModelErrorLogger(18))
            .collect(TourDetailCollector(fragment, 2))
        val latestSearchRequest = searchAPI.latestSearchRequest
        // A missing start date counts as blank, and the tour is then bound directly.
        val startDate = latestSearchRequest.startDate ?: ""
        if (startDate.isBlank()) {
            fragment.bindTour(fragment.tour)
        } else {
            val visibleTours = ArrayList<Tour>()
            val currentTour = fragment.tour
            currentTour?.let { visibleTours.add(it) }
            val realDate = startDate.ticketsAvailTourDate().orNow()
            // Month availability loads in the fragment's lifecycle scope, so this call does not
            // wait for it.
            fragment.lifecycleScope.launch {
                ElmeNoFragment.loadMonthAvailability(fragment, realDate)
            }
        }
    }
}
