package app.reviews2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Loads the next page of reviews of the request (see [RatingsReviewViewModel.loadRatings]). */
internal suspend fun RatingsReviewViewModel.loadRatings(): Any? =
    suspendCoroutineUninterceptedOrReturn { RatingsReviewViewModel.loadRatings(this, it) }

/** Pull to refresh: the summary and the first page again. */
fun RatingsReviewViewModel.refresh() = bindListeners()

/** Loads the next page of reviews once the list shows its last ones. */
internal class ReviewPagingCoroutine(
    private val listState: LazyListState,
    private val viewModel: RatingsReviewViewModel,
    private val uiState: State<FacilityReviewUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { last ->
                val state = uiState.value
                if (state.canLoadMore && !state.isLoadingMore && last >= listState.layoutInfo.totalItemsCount - 2) {
                    viewModel.loadRatings()
                }
            }
    }
}
