/*
 * Collects flow values into a shared Ref.ObjectRef, so the code that ran the collection can read
 * the result from holder.element afterwards. The kind picks how each value is cast and what part
 * of it is kept. In most kinds each emission overwrites the previous one. The default branch
 * instead appends to a list that must already be in the holder. Kinds 22 and 23 keep the first
 * value and then end the collection by throwing AbortFlowException. Some kinds turn a null list or
 * map into an empty one, while others store null as it is.
 */
package app.campground

import app.request.MediaPrimaryImage
import app.search.ui2.attachFacilities
import com.seltalor.r1smobile.model.ActionResponse
import com.seltalor.r1smobile.model.ChallengeResponse
import com.seltalor.r1smobile.model.CheckoutResponse
import com.seltalor.r1smobile.model.FacilityMediaResponse
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * holder is shared with the caller and is written on every emit; kind stays fixed for the
 * instance.
 */
class ResultCollector(
    val holder: Ref.ObjectRef<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    /** Adds the given items, with their facilities attached, to the list held in [holder]. */
    suspend fun appendWithFacilities(list: List<*>) {
        // Precondition: holder.element must already be a mutable list, otherwise this cast fails
        // and nothing is added.
        @Suppress("UNCHECKED_CAST")
        val target = holder.element as MutableList<Any?>
        @Suppress("UNCHECKED_CAST")
        target.addAll(attachFacilities(list, null) as Collection<Any?>)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null cyravia list is stored as an empty list, so readers of this kind never
                // get null.
                val cyravia: List<SearchResultCampsiteData>? = (value as SearchResultData).cyravia
                holder.element = cyravia ?: emptyList<SearchResultCampsiteData>()
            }
            1 -> holder.element = value as FacilityMediaResponse
            2 -> {
                val results: List<SearchResultItemData>? = (value as SearchResultData).results
                // Null results and an empty results list both store null, which replaces any
                // earlier value.
                holder.element = results?.firstOrNull()
            }
            3 -> {
                val results: List<SearchResultItemData>? = (value as SearchResultData).results
                holder.element = results?.firstOrNull()
            }
            // Kinds 4 and 8 store the same thing, the campground inside the response.
            4 -> holder.element = (value as GetCampgroundResponse).campground
            5 -> holder.element = (value as GetCyraviaResponse).cyravia
            6 -> holder.element = value as PRSNewWalletCardTokenResponse
            7 -> {
                val aggregations: Map<String, List<SearchResultAggregation>>? = (value as SearchResultData).aggregations
                holder.element = aggregations ?: emptyMap<String, List<SearchResultAggregation>>()
            }
            8 -> holder.element = (value as GetCampgroundResponse).campground
            9 -> {
                val data = value as SearchResultData
                val results: Collection<SearchResultItemData>? = data.results
                // Unlike kinds 2 and 3, a null or empty results list leaves the previous holder
                // value in place instead of clearing it.
                if (results != null && !results.isEmpty()) {
                    val items: List<SearchResultItemData>? = data.results
                    holder.element = items?.get(0)
                }
            }
            10 -> {
                val ratesList: List<Rate>? = (value as GetRatesResponse).ratesList
                // A null ratesList is stored as an empty list.
                holder.element = ratesList ?: emptyList<Rate>()
            }
            11 -> holder.element = value as GetReleaseResponse
            12 -> holder.element = value as ChallengeResponse
            13 -> holder.element = value as RatingSummaryResponse
            14 -> holder.element = value as MediaPrimaryImage
            15 -> holder.element = value as FavoriteGroupResponse
            16 -> holder.element = value as CheckoutResponse
            // Only the token is kept, while kind 6 stores the whole response.
            17 -> holder.element = (value as PRSNewWalletCardTokenResponse).token
            18 -> {
                val dto = value as WeldaNexDto
                // Logged on each emission, before the value is stored.
                LogHelper.print("OrderConfirmationActivity", "Success getWeldaNexDetail")
                holder.element = dto
            }
            // These casts check only the raw Map or List type and not the element types.
            19 -> holder.element = value as Map<*, *>
            20 -> holder.element = value as List<*>
            21 -> holder.element = value as ActionResponse
            // Keeps the first value and stops the flow.
            22 -> {
                holder.element = value
                // The value is stored before the throw, so it stays in holder after the exception
                // stops the flow from emitting more.
                throw AbortFlowException(this)
            }
            23 -> {
                holder.element = value
                throw AbortFlowException(this)
            }
            // toMutableList stores a new copy, so later changes to the stored list do not reach
            // the emitted list.
            24 -> holder.element = (value as List<*>).toMutableList()
            25 -> {
                // A LinkedHashMap keeps the order of first insertion; for ids a, b, a the map
                // holds a to the third review and b to the second, with a still listed first.
                val map = LinkedHashMap<String, RatingReview>()
                @Suppress("UNCHECKED_CAST")
                for (review in value as List<RatingReview>) {
                    // A null reservationId falls back to "", so all such reviews share one key and
                    // only the last one is kept.
                    val reservationId = review.reservationId ?: ""
                    map.put(reservationId, review)
                }
                holder.element = map
            }
            26 -> holder.element = (value as List<*>).toMutableList()
            27 -> holder.element = (value as List<*>).toMutableList()
            28 -> holder.element = (value as List<*>).toMutableList()
            else -> appendWithFacilities(value as List<*>)
        }
    }
}

/** Ends a collection early, once the wanted value is held. */
private class AbortFlowException(val owner: FlowCollector<*>) : CancellationException("Flow was aborted, no more elements needed")
