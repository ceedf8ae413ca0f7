/*
 * Handles each successful response on the venue screen, with caseId choosing how the emitted value
 * is cast and applied to the fragment. Cases 3, 2 and 1 each store their result on the fragment
 * and then start the next request. Each of those requests pairs a collector for the next case with
 * a VenueItemCallback for the same step. The fragment's venue, facility, searchResult and items
 * fields are the shared state, so later cases read what earlier ones wrote. Cases 4, 5 and the
 * default start no further request.
 */
package app.venue

import android.text.SpannableString
import android.view.View
import app.ui2.availabilityColor
import app.ui2.availabilityIcon
import app.ui2.computeAvailability
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.GetVenueResponse
import com.seltalor.r1smobile.model.GetVenueSeasonResponse
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.getHasRatings
import com.seltalor.r1smobile.model.getRatingContentDescription
import com.seltalor.r1smobile.model.getRatingValue
import com.seltalor.r1smobile.utilities.setContent
import com.seltalor.r1smobile.views.RateView
import kotlinx.coroutines.flow.FlowCollector

// Response handlers for the venue screen; cases 3 -> 2 -> 1 -> 0 load search result,
// facility, venue and seasons in sequence.
class VenueItemCollector(val fragment: VenueItemFragment, val caseId: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            // Last step of the chain: seasons go onto the venue loaded in case 1; if venue is null
            // they are dropped, but the screen is still bound and its view state updated.
            0 -> {
                // The cast throws ClassCastException if a collector with this caseId receives
                // another response type, and the same holds for every case below.
                val response = value as GetVenueSeasonResponse
                fragment.venue?.seasons = response.seasons
                VenueItemFragment.bindVenue(fragment)
                fragment.updateViewState()
            }
            1 -> {
                val venue = (value as GetVenueResponse).venue
                fragment.venue = venue

                // collect suspends until the seasons flow completes, so this emit returns only
                // after the rest of the chain has run.
                venueAPI.getVenueSeason(fragment.venueId)
                    .handleErrors(VenueItemCallback(fragment, 3))
                    .collect(VenueItemCollector(fragment, 0))
            }
            2 -> {
                val facility = (value as GetVenueFacilityResponse).facility
                fragment.facility = facility

                // Example: name "Park", city "Austin", stateCode "TX" gives "Part of Park |
                // Austin, TX"; if city or stateCode is null, only the first part is kept.
                var subtitleText =
                    "Part of ${fragment.searchResult?.name}"

                if (fragment.searchResult?.city != null &&
                    fragment.searchResult?.stateCode != null
                ) {
                    subtitleText =
                        "$subtitleText | ${fragment.searchResult?.city}, ${fragment.searchResult?.stateCode}"
                }

                fragment.binding?.toolbar?.subtitle = subtitleText

                // The alert is only ever made visible here; a null facility or a false flag leaves
                // its visibility unchanged.
                if (fragment.facility?.enableApproval == true) {
                    fragment.binding?.content?.approvalAlert?.rootView?.visibility = View.VISIBLE
                }

                venueAPI.getVenue(fragment.venueId)
                    .handleErrors(VenueItemCallback(fragment, 2))
                    .collect(VenueItemCollector(fragment, 1))
            }
            3 -> {
                // Only the first search result is used; an empty or null results list stores null
                // as searchResult.
                val searchResultList = value as SearchResultData
                val venueFacilityId = searchResultList.results?.getOrNull(0)

                fragment.searchResult = venueFacilityId

                // The facility request uses fragment.venueFacilityId, not an id read from the
                // search result just stored.
                venueAPI.getVenueFacility(fragment.venueFacilityId)
                    .handleErrors(VenueItemCallback(fragment, 1))
                    .collect(VenueItemCollector(fragment, 2))
            }
            4 -> {
                val alertsResponse = value as GetAlertsResponse
                // Missing alerts become an empty list, so items is not null after this step.
                fragment.items = alertsResponse.alerts ?: emptyList()

                fragment.binding?.content?.alertsView?.setContent(alertsResponse)
            }
            5 -> {
                val getVenueAvailabilityResponse = value as GetVenueAvailabilityResponse
                // The label combines this availability with the seasons set in case 0; if venue is
                // null, the whole assignment is skipped.
                fragment.venue?.availabilityLabel =
                    computeAvailability(
                        getVenueAvailabilityResponse.availability,
                        fragment.venue?.seasons
                    )

                var spannableText: SpannableString? = null
                // Only "available" and "unavailable" change the text; any other label leaves the
                // previous text in place, while color and background below are still updated.
                when (fragment.venue?.availabilityLabel) {
                    "available" ->
                    {
                        spannableText = SpannableString(
                            fragment.context?.getString(R.string.availability_available)
                        )
                        fragment.binding?.content?.availabilityText?.text = spannableText
                    }
                    "unavailable" ->
                    {
                        spannableText = SpannableString(
                            fragment.context?.getString(R.string.availability_unavailable)
                        )
                        fragment.binding?.content?.availabilityText?.text = spannableText
                    }
                }

                // requireContext throws if the fragment is not attached, unlike the context?.
                // lookups above.
                fragment.binding?.content?.availabilityText?.setTextColor(
                    availabilityColor(
                        fragment.requireContext(),
                        fragment.venue
                    )
                )

                fragment.binding?.content?.availabilityText?.background =
                    availabilityIcon(
                        fragment.requireContext(),
                        fragment.venue
                    )

                // An availability response ends the refresh, so the spinner stops and the dates
                // are redrawn.
                fragment.binding?.content?.swipeRefresh?.isRefreshing = false

                fragment.updateDates()
            }
            else ->
            {
                // Any caseId outside 0 to 5 lands here and expects a rating summary.
                val getVenueRatingResponse = value as RatingSummaryResponse

                // The view is shown only when the summary reports ratings; its value and
                // description are still set when it is hidden.
                fragment.binding?.toolbar?.headerView?.ratingView?.visibility =
                    if (getVenueRatingResponse.getHasRatings()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                val ratingView: RateView? =
                    fragment.binding?.toolbar?.headerView?.ratingView
                ratingView?.ratingValue = getVenueRatingResponse.getRatingValue()
                ratingView?.ratingContentDescription =
                    getVenueRatingResponse.getRatingContentDescription()
            }
        }
    }
}
