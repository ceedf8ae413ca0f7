/*
 * Builds the facility reviews list from one read of uiState, in a fixed order of items: a rating
 * summary header, but only when the state has a summary; then the sort button with its dropdown;
 * then one item per review; and last, a "No reviews yet" text. Taps never change the list
 * directly. Star buttons call viewModel.filterByRating, and the review and "All" actions go
 * through ReviewActionCallback. The sort menu's open flag lives in sortMenuOpen, which the button,
 * the dismiss handler and each SortSelectLambda all share.
 */
package app.search.compose

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.rating.reviewItem
import app.reviews2.FacilityReviewUiState
import app.reviews2.RatingsReviewViewModel
import app.reviews2.ReviewActionCallback
import app.reviews2.SortSelectLambda
import app.theme.Dimens
import app.theme.R1SColors
import com.seltalor.r1smobile.model.RatingReview

/**
 * The facility reviews list: the average with a filter per star count, the sort menu ([sortOptions], open while
 * [sortMenuOpen]), each review, and the end of the list.
 */
internal class FilterListBuilder(
    private val colors: R1SColors,
    private val facilityCode: String,
    private val uiState: State<FacilityReviewUiState>,
    private val spacing: Dimens,
    private val viewModel: RatingsReviewViewModel,
    private val context: Context,
    private val sortMenuOpen: MutableState<Boolean>,
    private val sortOptions: Array<String>,
    private val onReviewSubmit: (RatingReview, Boolean) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val state = uiState.value
        state.summary?.let { summary ->
            scope.item {
                // A missing average or count shows as zero, so a summary with neither reads "0.0
                // (0)".
                Text("${summary.averageRating ?: 0.0} (${summary.numberOfRatings ?: 0})", color = colors.text01)
                Row {
                    // Runs from 5 down to 1, so the highest star filter comes first.
                    for (stars in 5 downTo 1) {
                        TextButton(onClick = { viewModel.filterByRating(stars) }) {
                            // starCounts is looked up by star number, and a null map or a missing
                            // key shows 0, for example "2★ 0".
                            Text("$stars★ ${summary.starCounts?.get(stars) ?: 0}")
                        }
                    }
                    // "All" appears only while a star filter is set.
                    if (state.starFilter != null) TextButton(onClick = { ReviewActionCallback(viewModel, 1).invoke() }) { Text("All") }
                }
            }
        }
        scope.item {
            // An out-of-range sortIndex gives an empty label instead of an exception.
            TextButton(onClick = { sortMenuOpen.value = true }) { Text(sortOptions.getOrElse(state.sortIndex) { "" }) }
            DropdownMenu(expanded = sortMenuOpen.value, onDismissRequest = { sortMenuOpen.value = false }) {
                sortOptions.forEachIndexed { index, option ->
                    DropdownMenuItem(text = { Text(option) }, onClick = SortSelectLambda(viewModel, index, sortMenuOpen, 0))
                }
            }
        }
        scope.items(state.reviews) { review ->
            reviewItem(review, ReviewActionCallback(viewModel, 0), ReviewActionCallback(viewModel, 1))
        }
        // The empty text is held back during a refresh, so an emptied list does not show it while
        // reloading.
        if (state.reviews.isEmpty() && !state.isRefreshing) scope.item { Text("No reviews yet", color = colors.text01) }
    }
}
