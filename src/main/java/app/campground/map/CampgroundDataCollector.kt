/*
 * Loads a campground map's data as a chain of flow collectors, where the mode picks the stage.
 * Mode 2 stores the campground details and search request, then collects the campsite search with
 * a mode 1 collector. Mode 1 filters the campsites and collects rates with a mode 0 collector.
 * Mode 0 picks a rate and then fetches monthly availability or loads all cyravia. Every stage
 * passes the same fragment, flag holder, search request and availability holder down the chain.
 */
package app.campground.map

import app.camping.isDayUse
import app.availability.MonthlyAvailabilityCollector
import app.ui2.RateUtils
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// mode 0: rates, 1: campsite search results, 2: campground details
class CampgroundDataCollector(
    val fragment: CampgroundMapFragment,
    val fetchAvailability: Ref.BooleanRef,
    val searchRequest: SearchRequestData,
    val availabilityRef: Ref.ObjectRef<*>,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Starts the chain at mode 2; it takes searchRequest before fetchAvailability, which is the
     * reverse of the primary constructor.
     */
    constructor(
        fragment: CampgroundMapFragment,
        searchRequest: SearchRequestData,
        fetchAvailability: Ref.BooleanRef,
        availabilityRef: Ref.ObjectRef<*>
    ) : this(fragment, fetchAvailability, searchRequest, availabilityRef, 2)

    /**
     * Runs as a chain: details (2) start the campsite search (1), which starts rates (0), which
     * then fetches availability or loads cyravia.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Each branch casts value to the type its stage expects, so a mismatched emission
                // throws ClassCastException.
                val response = value as GetRatesResponse
                // A null rates list is treated as empty before a rate is picked.
                val rate = RateUtils.selectRate(
                    searchAPI.latestSearchRequest,
                    response.ratesList ?: emptyList()
                )
                fragment.rate = rate
                // The flag sits in a shared Ref, so it is read when the rates arrive, not when the
                // collector was built.
                if (fetchAvailability.element) {
                    val request = CampingAvailabilityRequestData()
                    request.campgroundId = fragment.campgroundId
                    request.startDate = searchRequest.startDate
                    val campgroundItem = fragment.campgroundItem
                    // Only start and end dates are sent for non-day-use or unknown campgrounds; a
                    // day-use campground sends the start date alone.
                    if (campgroundItem == null || !campgroundItem.isDayUse()) {
                        request.endDate = searchRequest.endDate
                    }
                    // Availability errors go to RatesErrorLogger mode 1, which logs them and loads
                    // all cyravia.
                    campingAPI.fetchMergedCampgroundMonthlyAvailability(request, true)
                        .handleErrors(RatesErrorLogger(fragment, 1))
                        .collect(MonthlyAvailabilityCollector(fragment, availabilityRef, searchRequest))
                } else {
                    CampgroundMapFragment.loadAllCyravia(fragment)
                }
            }
            1 -> {
                // Keeps only bookable cyravia that have coordinates
                val cyravia = (value as SearchResultData).cyravia?.filter { campsite ->
                    campsite.type != "MANAGEMENT" &&
                        !campsite.latitude.isNullOrEmpty() &&
                        !campsite.longitude.isNullOrEmpty()
                }
                // A null cyravia list is stored as empty so later stages can iterate it.
                fragment.cyravia = cyravia ?: emptyList()
                // Rate errors go to RatesErrorLogger mode 0, so a failed rates call still loads
                // cyravia.
                campingAPI.getRates(fragment.campgroundId)
                    .handleErrors(RatesErrorLogger(fragment, 0))
                    .collect(CampgroundDataCollector(fragment, fetchAvailability, searchRequest, availabilityRef, 0))
            }
            else -> {
                val response = value as GetCampgroundResponse
                fragment.campground = response.campground
                val name = fragment.campground?.facilityName
                // MapViewAction compares this stored request with searchAPI.latestSearchRequest to
                // detect a newer search.
                fragment.lastSearchRequest = searchRequest

                searchAPI.searchCyravia(fragment.campgroundId, searchRequest, true).collect(
                    CampgroundDataCollector(fragment, fetchAvailability, searchRequest, availabilityRef, 1)
                )
            }
        }
    }
}
