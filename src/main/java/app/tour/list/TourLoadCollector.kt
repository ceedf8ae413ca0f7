/*
 * Collects tour list emissions in two roles, chosen by kind. Kind 1 receives a facility and stores
 * it on the fragment. It may run a geo search for facility info, then fetches the facility's tours
 * into a new collector of the default kind. That collector filters tours by guest types, sorts
 * them by season and starts a background search. It then either requests date availability for the
 * fragment's last start date or shows the tours at once and hides the footer and status text.
 */
package app.tour.list

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui2.filterBookableTours
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getTicketsAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.dates.formatYearMonthDate
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import comparators.SeasonComparator
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * filterByDate decides whether date availability is requested before the tours are shown, and kind
 * decides whether emissions are read as a facility or as a tour list.
 */
internal class TourLoadCollector(
    private val fragment: TourListFragment,
    private val filterByDate: Boolean,
    private val kind: Int = 0,
) : FlowCollector<Any?> {
    /** Kind 1 takes the facility and loads its tours; any other kind takes the facility's tours. */
    override suspend fun emit(value: Any?) {
        if (kind == 1) {
            loadFacilityTours(value as TicketFacility)
            return
        }
        val tours = value as List<Tour>
        // Keep only the tours bookable for the facility's guest types
        val filteredTours = filterBookableTours(tours, fragment.facility?.guestTypes)
        // From here on, the season-sorted list is what gets shown and stored on the fragment, not
        // the raw emission.
        val toursWithSeasonData = filteredTours.sortedWith(SeasonComparator())
        // Both TourListCollector instances below receive this same holder for the sorted list.
        val toursRef = Ref.ObjectRef<List<Tour>>().apply { element = toursWithSeasonData }

        val searchData = SearchRequestData().apply {
            size = 200
            entityType = "tour"
        }
        // Search for tours without waiting for the result
        fragment.lifecycleScope.launch {
            // flowOn moves the search upstream onto the IO dispatcher, and lifecycleScope cancels
            // the job when the fragment's lifecycle is destroyed.
            getSearchAPI().searchTours(fragment.facilityId, searchData, true).flowOn(Dispatchers.IO).collect(TourListCollector(
                toursRef, fragment, 0))
        }

        if (filterByDate) {
            val calendar = Calendar.getInstance().apply {
                time = fragment.lastStartDate.parseDateStringUTC().orNow()
            }
            // The calendar, set from the fragment's last start date, supplies the date sent with
            // the availability request.
            getTicketsAPI().getFacilityDateAvailability(fragment.facilityId,
                calendar.time.formatYearMonthDate())
                .handleErrors {
                    // On an availability error the sorted tours are still shown, but the footer
                    // and status text keep their visibility.
                    fragment.tours = toursWithSeasonData
                    fragment.showTours(toursWithSeasonData)
                }
                .collect(TourListCollector(toursRef, fragment, 1))
        } else {
            fragment.tours = toursWithSeasonData
            fragment.showTours(fragment.tours.orEmpty())
            // A null binding leaves the footer and status text as they are.
            fragment.binding?.apply {
                contentBinding.footerView.visibility = View.GONE
                contentBinding.statusText.visibility = View.GONE
            }
        }
    }

    internal suspend fun loadFacilityTours(facility: TicketFacility) {
        fragment.facility = facility
        // The facility is stored first so that the search query below can read its name from the
        // fragment.
        TourListFragment.updateTitleAndSubtitle(fragment)

        // Get basic facility info
        if (fragment.searchResultItem?.parentName.isNullOrEmpty()) {
            val req = getSearchAPI().getLatestSearchRequest().apply {
                fq = getSearchAPI().baseSearchFilters
                entityType = "facility"
                entityId = fragment.facilityId
                q = fragment.facility?.facilityName
            }
            // The empty error handler drops any geo search failure, and the tour fetch below runs
            // regardless.
            getSearchAPI().geoSearch(req, true)
                .handleErrors {
                }
                .collect(TourListener(fragment))
        }

        // The nested collector gets the default kind, so it treats the emission as a tour list,
        // and it inherits filterByDate.
        getTicketsAPI().getFacilityTours(fragment.facilityId)
            .handleErrors { error, _ -> TourListFragment.showLoadError(fragment, error?.message ?: "Unknown error") }
            .collect(TourLoadCollector(fragment, filterByDate))
    }
}
