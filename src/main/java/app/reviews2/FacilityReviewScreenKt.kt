/*
 * Draws the facility reviews screen from the view model's UI state. That state is collected with
 * lifecycle awareness and read both as a snapshot and as a live State, which is handed to the list
 * builder and the paging effect. A keyed effect starts facility tracking whenever the id, name or
 * code changes, and pull-to-refresh calls vm.refresh. The body picks one of three views from the
 * summary and refresh flags, and the refresh indicator is drawn over whichever one shows.
 */
@file:JvmName("FacilityReviewScreenKt")

package app.reviews2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.rating.notice
import app.search.compose.FilterListBuilder
import app.theme.IconResources
import app.theme.ThemeProvider
import app.ui3.ReservationTrackingCoroutine
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.hasRatings

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReviewScreen(
    facilityId: String,
    facilityName: String,
    facilityCode: String,
    onReviewSubmit: (RatingReview, Boolean) -> Unit,
    viewModel: RatingsReviewViewModel = viewModel(),
) {
    val vm = viewModel
    // The State object itself is kept, not just its value, so FilterListBuilder and the paging
    // coroutine read the current state each time they use it rather than the value from this
    // recomposition.
    val uiState = vm.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val context = LocalContext.current
    // Remembered flag that starts false and is passed to the list builder along with the sort
    // option labels; it keeps its value across recompositions.
    val sortOptionsMut = remember { mutableStateOf(false) }

    val sortOptions = stringArrayResource(R.array.rating_review_sort_options)

    val colors = ThemeProvider.typography.current
    // Falls back to IconResources.loadIcons() when the composition local provides no dimens.
    val spacing = IconResources.LocalDimens.current ?: IconResources.loadIcons()

    // Keyed on all three facility values, so a change to any one of them cancels the running block
    // and starts a new one.
    LaunchedEffect(
        facilityId,
        facilityName,
        facilityCode,
        block = ReservationTrackingCoroutine(vm, facilityId, facilityName, facilityCode, 2),
    )
    val isRefreshing = state.isRefreshing
    val pullToRefreshState =
        rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = { vm.refresh() },
        )
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .pullRefresh(pullToRefreshState)
                .background(color = colors.background),
    ) {
        val summary = state.summary
        // Case order matters: a summary with ratings shows the list even during a refresh, while a
        // summary without ratings shows the notice only once refreshing ends. With a null summary
        // and no refresh running, only the indicator is drawn.
        if (summary != null && !summary.hasRatings && !state.isRefreshing) {
            // Summary loaded but the facility has no ratings yet
            notice(modifier = Modifier.padding(spacing.contentPadding))
        } else if (summary != null && summary.hasRatings) {
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding =
                    PaddingValues(
                        spacing.contentPadding,
                        spacing.contentPadding,
                        spacing.contentPadding,
                        spacing.listBottomPadding,
                    ),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                content = FilterListBuilder(colors, facilityCode, uiState, spacing, vm, context, sortOptionsMut, sortOptions, onReviewSubmit),
            )

            // Sits inside the list branch, so paging runs only while the list is shown and
            // restarts if the list state object changes.
            LaunchedEffect(listState, block = ReviewPagingCoroutine(listState, vm, uiState))
        } else if (state.isRefreshing && state.reviews.isEmpty()) {
            // First load still in progress
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = colors.primary,
                )
            }
        }

        // Declared last so it draws above the content; it follows the same isRefreshing flag that
        // was given to the pull state.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = colors.primary,
        )
    }
}
