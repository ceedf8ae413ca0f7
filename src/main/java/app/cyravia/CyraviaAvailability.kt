package app.cyravia

import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData

/**
 * Sets each site's availability for the requested nights from the monthly availability (campsite
 * id to its status by night): Available when every night is, otherwise the first other status; and
 * the row's label (Available, Partially Available, Unavailable, ...) over those nights.
 */
fun mergeAvailability(
    sites: List<SearchResultCampsiteData>,
    nights: List<String>,
    availabilityByDate: Map<*, *>,
): List<SearchResultCampsiteData> = sites.onEach { site ->
    val statuses = (availabilityByDate[site.campsiteId] as? CampsiteAvailabilityData)?.availabilities.orEmpty()
    site.availability = nights.map { statuses[it] ?: "Not Available" }.firstOrNull { it != "Available" } ?: "Available"
    @Suppress("UNCHECKED_CAST")
    if (nights.isNotEmpty()) site.availabilityLabel = app.ui2.CampsiteSearchUtils.getAvailabilityLabel(
        site.campsiteId ?: "", nights, availabilityByDate as Map<String, CampsiteAvailabilityData>)
}

/** Leaves out the sites that the request does not want: unavailable, or not reservable. */
fun filterBySearchRequest(request: SearchRequestData, sites: List<SearchResultCampsiteData>): List<SearchResultCampsiteData> =
    sites.filter { site ->
        when (site.availability) {
            "Available" -> true
            "Not Reservable" -> request.includeNotReservable != false
            else -> request.includeUnavailable != false
        }
    }

fun app.ui2.ListUtils.mergeAvailability(
    sites: List<SearchResultCampsiteData>,
    nights: List<String>,
    availabilityByDate: Map<*, *>,
): List<SearchResultCampsiteData> = app.cyravia.mergeAvailability(sites, nights, availabilityByDate)

fun app.ui2.ListUtils.filterBySearchRequest(request: SearchRequestData, sites: List<SearchResultCampsiteData>): List<SearchResultCampsiteData> =
    app.cyravia.filterBySearchRequest(request, sites)
