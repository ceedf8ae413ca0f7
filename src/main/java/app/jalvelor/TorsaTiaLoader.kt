/*
 * Receives values from a flow and turns them into the tour list that the timed entry fragment
 * shows. A kind code picks the path. Kind 0 treats each value as a list of tours. Any other kind
 * treats it as a facility: it stores the facility, updates the title, may run a geo search for a
 * subtitle, and then fetches the facility's tours. Both paths end in updateTourAvailability. It
 * filters and sorts the bookable tours and, when refresh is set, labels each one with its
 * availability for the last chosen day. All results are written back to the fragment.
 */
package app.jalvelor

import android.view.View
import app.collectors.RefCollector
import comparators.SeasonComparator
import app.flows.AvailabilityCollector
import app.selectors.TourSelector
import app.ui2.computeDayAvailabilityLabel
import app.ui2.filterBookableTours
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.api.base.handleErrors
import app.binding.FragmentTimedEntryListBinding
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.ticketsAvailDate
import com.seltalor.r1smobile.utilities.dates.ticketsAvailFormat
import com.seltalor.r1smobile.utilities.dates.ticketsAvailTourDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

class TorsaTiaLoader(val fragment: TorsaTiaListFragment, val refresh: Boolean, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // The casts are unchecked, so a value of the wrong type fails here with a
            // ClassCastException.
            0 -> updateTourAvailability(value as List<Tour>)
            else -> loadFacilityTours(value as TicketFacility)
        }
    }

    suspend fun updateTourAvailability(tours: List<Tour>) {
        // A Ref is used so that the collectors below, which are handed this same reference, work
        // on and may replace the one list that this method reads afterwards.
        val bTours = Ref.ObjectRef<List<Tour>>()
        bTours.element = filterBookableTours(tours, fragment.ticketFacility?.guestTypes)
        bTours.element = bTours.element.sortedWith(SeasonComparator(18))

        // Requests 200 results of entity type torsatia_tour. A failure goes to the error callback
        // rather than ending this method.
        searchAPI.searchTours(fragment.facilityId, SearchRequestData().also {
            it.size = 200
            it.entityType = "torsatia_tour"
        }, true
        ).handleErrors(ErrorLogCallback(16)).collect(RefCollector(bTours, 6))

        // Without refresh, the list goes straight to the fragment and both availability views are
        // hidden.
        if (!refresh) {
            fragment.filterTours(bTours.element)
            (fragment.binding as FragmentTimedEntryListBinding?)?.content?.availabilityButton?.visibility = View.GONE
            (fragment.binding as FragmentTimedEntryListBinding?)?.content?.availabilityView?.visibility = View.GONE
        } else if (fragment.monthAvailability != null) {
            val date = ticketsAvailTourDate(fragment.lastStartDate).orNow()
            // dateKey is the form used to look the day up in the month's availability map.
            val dateKey = date.ticketsAvailFormat()

            // dayLoaded becomes true only if the day request emits. If it stays false, the
            // Unavailable downgrade below is skipped.
            var dayLoaded = false
            torsaTiaAPI.getFacilityDateAvailability(fragment.facilityId, date.formatYearMonthDate())
                    .onEach { dayLoaded = true }
                    .handleErrors(ViewModelErrorLogger(18))
                    .collect(AvailabilityCollector(29, bTours, fragment))

            val dayAvailability = fragment.monthAvailability?.facilityAvailabilitySummaryViewByLocalDate?.get(dateKey)
            // If the month has no entry for this day, the tours are neither relabelled nor passed
            // to the fragment.
            if (dayAvailability != null) {
                val tourAvailabilities = dayAvailability.tourAvailabilitySummaryViewByTourId ?: emptyMap()
                for (tour in bTours.element) {
                    val farthestDate = fragment.farthestDates?.get(tour.tourId)?.let { ticketsAvailDate(it) }
                    val tourAvailability = tourAvailabilities[tour.tourId]
                    // A tour with no summary for this day keeps the label it already had.
                    if (tourAvailability != null) {
                        tour.availabilityLabel = computeDayAvailabilityLabel(tourAvailability, date, farthestDate)
                    }
                }
                val labelledTours = bTours.element
                // Tours without any time slot can't be "Available"
                for (tour in labelledTours) {
                    val availabilitiesTime = tour.availabilitiesTime ?: emptyList()
                    // For example, if the day loaded and a tour labelled "Available" has no time
                    // slots, its label becomes "Unavailable". Other labels are left unchanged.
                    tour.availabilityLabel = if (dayLoaded && availabilitiesTime.isEmpty() && tour.availabilityLabel == "Available") "Unavailable"
                    else tour.availabilityLabel
                }
                bTours.element = labelledTours
                // The tours are ordered by the first selector, and the second selector breaks
                // ties.
                bTours.element = labelledTours.sortedWith(compareBy(TourSelector(8), TourSelector(9)))
                fragment.filterTours(bTours.element)
                (fragment.binding as FragmentTimedEntryListBinding?)?.content?.availabilityButton?.visibility = View.VISIBLE
                (fragment.binding as FragmentTimedEntryListBinding?)?.content?.availabilityView?.visibility = View.VISIBLE
            }
        }

        (fragment.binding as FragmentTimedEntryListBinding?)?.form?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    suspend fun loadFacilityTours(facility: TicketFacility) {
        // The facility is stored first, so that updateTitle and the guest-type filter in
        // updateTourAvailability read it rather than an earlier value.
        fragment.ticketFacility = facility
        TorsaTiaListFragment.updateTitle(fragment)

        val subtitle = fragment.searchResultItem?.parentName
        // The geo search runs only when the search result item has no parent name. It finishes
        // before the tours are fetched, because collect suspends until the flow completes.
        if (subtitle.isNullOrEmpty()) {
            searchAPI.latestSearchRequest.also {
                it.fq = searchAPI.baseSearchFilters

                it.entityType = "facility"
                it.entityId = fragment.facilityId
                it.q = fragment.ticketFacility?.facilityName

            }.let {
                searchAPI.geoSearch(it, true).handleErrors(ViewModelErrorLogger(18))
            }.collect(TorsaTiaSearchCollector(fragment, 3))
        }
        // Each emitted tour list runs a full availability update. A failure here goes to error
        // handler kind 2, which reports the error message to the fragment's load-error handler.
        torsaTiaAPI.getFacilityTours(fragment.facilityId).handleErrors(
                TorsaTiaErrorHandler(fragment, 2)).collect {
            updateTourAvailability(it)
        }
    }

}
