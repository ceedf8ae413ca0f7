/*
 * Runs one of two loads for the ratings view model when launched as a coroutine block, with kind
 * choosing which one.
 */
package app.reviews2

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class LoadSummaryCoroutine(
    private val viewModel: RatingsReviewViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                // Fetches the summary for the view model's search query and facility. On an error
                // both loading flags are cleared so the spinners stop, and each emitted result
                // replaces the summary in state.
                val flow =
                    ratingsReviewsAPI
                        .getSummary(
                            viewModel.searchQuery,
                            viewModel.facilityId,
                        ).handleErrors { status, msg ->
                            viewModel.state.update { current ->
                                current.copy(isRefreshing = false, isLoadingMore = false)
                            }
                        }
                flow.collect { result ->
                    viewModel.state.update { current ->
                        current.copy(summary = result)
                    }
                }
            }

            else -> {
                // Every kind other than 2, such as the 3 used after a sort change, loads the
                // ratings list instead.
                viewModel.loadRatings()
            }
        }
    }
}
