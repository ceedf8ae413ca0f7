package app.reviews2

import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.RatingSummaryResponse

/**
 * This is an immutable snapshot. Each change builds a new value with copy, via compareAndSet loops
 * or update.
 */
internal data class FacilityReviewUiState(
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
)
