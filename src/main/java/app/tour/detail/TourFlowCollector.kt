/*
 * Receives values from tour-detail flows and writes them into a TourDetailFragment. In mode 0 it
 * expects a Tour: it stores the tour and collects facility pricing. It then binds the tour, or,
 * when dateString is not blank, launches a fetch of timed entries for that date. Other modes
 * expect a TicketFacility: the collector stores the gateway id and the facility, sets the app bar
 * subtitle, then loads the tour through a new mode-0 collector. The facility is therefore always
 * handled before the tour.
 */
package app.tour.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import app.binding.FragmentTourDetailBinding
import java.util.Calendar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// mode 0 collects the loaded tour, any other mode collects the tour's facility
class TourFlowCollector(val fragment: TourDetailFragment, val dateString: String, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // The cast throws ClassCastException if the flow emits a type that does not match this
            // mode.
            0 -> handleTour(value as Tour)
            else -> handleFacility(value as TicketFacility)
        }
    }

    suspend fun handleTour(value: Tour) {
        fragment.tour = value
        // collect suspends until the pricing flow completes, so pricing is handled before the tour
        // is bound.
        ticketsAPI.getFacilityToursPricing(fragment.facilityId).handleErrors(ErrorLogCallback(24))
            .collect(TourPricingCollector(fragment, 0))
        if (dateString.isBlank())
            fragment.bindTour(fragment.tour)
        else {
            // The list has one element, or none when fragment.tour is null.
            val tours = mutableListOf<Tour>().apply { fragment.tour?.let { add(it) } }
            Calendar.getInstance().apply { time = dateString.parseDateStringUTC().orNow() }.let { calendar ->
                fragment.lifecycleScope.launch {
                    fragment.fetchAvailableTimedEntries(calendar, tours)
                }
            }
        }
    }

    suspend fun handleFacility(facility: TicketFacility) {
        // A null parent asset id is treated like a blank one, and the gateway container is hidden.
        val parentAssetId = facility.parentAssetId ?: ""
        fragment.gatewayId = parentAssetId
        if (!parentAssetId.isBlank())
            fragment.loadTourTimedEntries()
        else
            (fragment.binding as FragmentTourDetailBinding?)?.let { it.details.gatewayContainer.visibility = View.GONE }
        fragment.ticketFacility = facility
        (fragment.binding as FragmentTourDetailBinding?)?.let {
            it.appBar.subtitle = fragment.context?.getString(R.string.find_tours_around, facility.facilityName)
        }
        ticketsAPI.getTour(fragment.tourId).handleErrors(TourDetailCallback(fragment, 2))
            .collect(TourFlowCollector(fragment, dateString, 0))
    }

}
