/*
 * Stores or merges each value a flow emits into a shared Ref, and kind picks the conversion. Most
 * kinds cast the value and overwrite target. Kinds 3 to 5 append to a list that target must
 * already hold, and kind 6 edits the Tour objects in that list in place. If a value is the wrong
 * class for its kind, the cast throws ClassCastException inside emit.
 */
package app.callback

import app.request.MediaPrimaryImage
import app.search.ui2.filterByPage
import com.seltalor.r1smobile.api.getTicketsAPI
import com.seltalor.r1smobile.model.AvailNotificationsData
import com.seltalor.r1smobile.model.AvailNotificationsDetailData
import com.seltalor.r1smobile.model.CampingLottery
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.GetVenueAvailabilityResponse
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.PRSWalletAddCardResponse
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.Servertime
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.roundRatings
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.passes.PassTab
import java.util.Date

/**
 * target is a mutable holder kept by the caller, so whatever emit writes here is read by the
 * caller once collection is done.
 */
internal class ReservationListCollector(
    private val target: Ref.ObjectRef<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 27 have their own branches. Any other kind falls to else, which parses the
        // server time as a UTC date string; if the response, its time or the parsed result is
        // null, it stores the current Date instead.
        when (kind) {
            0 -> target.element = value as Map<String, *>?
            1 -> target.element = value as List<*>?
            2 -> target.element = (value as List<RatingReview>).associateBy { it.reservationId.orEmpty() }
            // Both filters run over the same emitted list. Upcoming entries are appended before
            // past ones, so the target list reads upcoming first.
            3 -> {
                val reservations = value as List<*>
                (target.element as MutableList<Any?>).addAll(
                    filterByPage(
                        reservations,
                        PassTab.Upcoming
                    )
                )
                (target.element as MutableList<Any?>).addAll(
                    filterByPage(
                        reservations,
                        PassTab.Past
                    )
                )
            }

            4 -> (target.element as MutableList<Any?>).addAll(
                filterByPage(
                    value as List<*>,
                    PassTab.Cancelled
                )
            )

            // The emitted items are appended without filtering.
            5 -> (target.element as MutableList<Any?>).addAll(value as List<*>)
            6 -> {
                val searchResultData = value as SearchResultData
                // For each tour, only the first search result whose entity id matches its tour id
                // as an Int updates its ratings; the break skips any later matches. This throws if
                // results is null.
                for (tour in target.element as List<Tour>) {
                    for (campground in searchResultData.results!!) {
                        if (tour.tourId?.toInt() == campground.entityId?.toInt()) {
                            // A match whose averageRating is null still resets the count. For
                            // example, a tour showing "4" ratings ends up showing "0".
                            tour.numberOfRatings = "0"
                            if (campground.averageRating != null) {
                                tour.averageRating = roundRatings(campground.averageRating!!)
                                tour.numberOfRatings = campground.numberOfRatings.toString()
                            }
                            break
                        }
                    }
                }
            }

            7 -> target.element = value as MediaPrimaryImage?
            8 -> target.element = (value as AvailNotificationsData?)
            // A null response or a null payload stores an empty list rather than null.
            9 -> target.element = (value as AvailNotificationsDetailData?)?.payload ?: emptyList<Any?>()

            10 -> target.element = value as MediaPrimaryImage?
            11 -> target.element = (value as SearchResultData).results ?: emptyList<Any?>()
            12 -> target.element = (value as SearchResultData).results ?: emptyList<Any?>()
            13 -> target.element = value as Array<CampingLottery?>?
            14 -> target.element = (value as GetCampgroundResponse)?.campground
            15 -> target.element = (value as SearchResultData).aggregations ?: emptyMap<Any?, Any?>()
            16 -> target.element = value as GetVenueAvailabilityResponse?
            17 -> {
                val searchResultData = value as SearchResultData
                // When results is null or empty, target keeps whatever it held before.
                if (!searchResultData.results.isNullOrEmpty()) {
                    target.element = searchResultData.results?.get(0)
                }
            }

            // Stores a shuffled copy, so each emission can give a different order. Null results
            // give an empty list.
            18 -> target.element = (value as SearchResultData).results?.toMutableList()?.apply { shuffle() } ?: emptyList<Any?>()
            // Drops every result whose entity id getTicketsAPI reports as a ticket lottery; the
            // check runs once per result.
            19 -> target.element = (value as SearchResultData).results?.filter {
                !getTicketsAPI().isTicketLottery(
                    it.entityId
                )
            } ?: emptyList<Any?>()

            20 -> target.element = (value as GetCampgroundResponse).campground
            21 -> target.element = value as GetAlertsResponse?
            22 -> target.element = value as MediaPrimaryImage?
            23 -> target.element = (value as SearchResultData).results?.firstOrNull()
            24 -> {
                val items = (value as GetCyraviaResponse).cyravia
                // Items are keyed by campsite id, and a repeated campsite id keeps the last item.
                target.element = items.associateBy { it.campsiteId }
            }

            25 -> target.element = (value as SearchResultData).cyravia ?: emptyList<Any?>()
            26 -> target.element = value as PRSNewWalletCardTokenResponse?
            27 -> {
                target.element = value as PRSWalletAddCardResponse?
                LogHelper.print("OfflinePaymentPurchaseActivity", "Success postCard")
            }

            else -> target.element =
                (value as Servertime?)?.time?.parseDateStringUTC(true) ?: Date()
        }
    }
}
