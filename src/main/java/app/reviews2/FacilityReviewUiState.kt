/*
 * Holds everything the reviews screen renders: the title, summary, loaded reviews, sort index and
 * star filter, the refresh and paging flags, the key for the next page and an optional error. A
 * companion helper rebuilds a state from a base state and a bit mask, for callers that pass every
 * field positionally.
 */
package app.reviews2

import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.RatingSummaryResponse

internal data class FacilityReviewUiState @JvmOverloads constructor(
    val title: String,
    val summary: RatingSummaryResponse?,
    val reviews: List<RatingReview>,
    val sortIndex: Int,
    val starFilter: Int?,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val canLoadMore: Boolean,
    val startKey: String,
    val error: String? = null,
) {
    companion object {
        /**
         * [copy] as the Java callers write it: bit i of [mask] set keeps field i of [state], clear
         * takes the value given for it.
         */
        @JvmStatic
        fun `copy$default`(
            state: FacilityReviewUiState, title: String?, summary: RatingSummaryResponse?, reviews: List<RatingReview>?,
            sortIndex: Int, starFilter: Int?, isRefreshing: Boolean, isLoadingMore: Boolean, canLoadMore: Boolean,
            startKey: String?, mask: Int,
        ) = state.copy(
            title = if (mask and 1 != 0) state.title else title.orEmpty(),
            summary = if (mask and 2 != 0) state.summary else summary,
            reviews = if (mask and 4 != 0) state.reviews else reviews.orEmpty(),
            sortIndex = if (mask and 8 != 0) state.sortIndex else sortIndex,
            starFilter = if (mask and 16 != 0) state.starFilter else starFilter,
            isRefreshing = if (mask and 32 != 0) state.isRefreshing else isRefreshing,
            isLoadingMore = if (mask and 64 != 0) state.isLoadingMore else isLoadingMore,
            canLoadMore = if (mask and 128 != 0) state.canLoadMore else canLoadMore,
            startKey = if (mask and 256 != 0) state.startKey else startKey.orEmpty(),
        )
    }
}
