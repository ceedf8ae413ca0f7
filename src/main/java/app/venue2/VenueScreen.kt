/*
 * Connects the venue view model to a collapsing-header screen. VenueScreen collects the state
 * flow, starts loading and refreshing, and runs the tracking and favorite-sync side effects.
 * VenueContent stacks the scrolling list, booking card, header and pull-to-refresh indicator.
 * Header collapse comes from one Animatable offset, which the nested scroll connection moves and
 * the header reads as progress.
 */
package app.venue2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.recarea.ActivityActionRunner
import app.theme.IconResources
import app.theme.R1SColors
import app.theme.ThemeProvider
import app.ui.compose2.CollapsingHeader
import app.ui2.OnLifecycleEvent
import app.ui2.bookingCard
import androidx.compose.ui.res.dimensionResource
import app.ui3.ReservationTrackingCoroutine
import com.seltalor.r1smobile.R

val ScrollThreshold = 100.dp

@Composable
fun VenueScreen(
    venueId: String,
    parkId: String,
    searchKey: String,
    viewModel: VenueAvailabilityViewModel,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onOpenGallery: (Int) -> Unit,
    onOpenDates: () -> Unit,
    onOpenAlerts: () -> Unit,
    onBook: () -> Unit,
    actionRunner: ActivityActionRunner
) {
    val state by viewModel.state.collectAsState()
    val status = LocalContext.current
    // Runs load once per venueId and parkId pair; a change to either cancels and restarts it.
    LaunchedEffect(venueId, parkId) { viewModel.load() }
    // Calls refresh on each ON_RESUME event, separately from the keyed load above.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { viewModel.refresh() }
    // Restarts whenever the venue id, title, search key or venueId changes, but tracks only once a
    // venue and a non-blank title are both present.
    LaunchedEffect(state.venue?.id, state.title, searchKey, venueId) {
        if (state.venue != null && state.title.isNotBlank()) {
            // Wraps the state value read at launch in a new MutableState that later flow emissions
            // do not update.
            ReservationTrackingCoroutine(status, searchKey, venueId, mutableStateOf(state)).invoke(null)
        }
    }
    val isFavorite = state.isFavorite
    // Restarts on each favorite change and passes a callback that refreshes the view model.
    LaunchedEffect(isFavorite) {
        StateSyncCoroutine(
            actionRunner = actionRunner,
            venueId = state.venue?.id,
            isFavorite = state.isFavorite,
            onTripStateSynced = { viewModel.refresh() }
        )
    }
    VenueContent(
        uiState = state,
        onBack = onBack,
        onShare = onShare,
        onFavorite = onFavorite,
        onOpenGallery = onOpenGallery,
        onOpenDates = onOpenDates,
        onOpenAlerts = onOpenAlerts,
        onBook = onBook,
        onRefresh = { viewModel.refresh() }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VenueContent(
    uiState: VenueItemUiState,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onOpenGallery: (Int) -> Unit,
    onOpenDates: () -> Unit,
    onOpenAlerts: () -> Unit,
    onBook: () -> Unit,
    onRefresh: () -> Unit
) {
    val headerHeight = dimensionResource(R.dimen.campground_header_height)
    // The header height in pixels is the full collapse distance; for example, 200dp at density 2
    // gives 400px.
    val threshold = with(LocalDensity.current) { headerHeight.toPx() }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Offset 0 means the header is fully expanded, and threshold means fully collapsed.
    val offset = remember { Animatable(0f) }
    // Remembered once, so the connection keeps the threshold and scope from the first composition.
    val connection = remember { RefreshNestedScrollConnection(offset, threshold, coroutineScope) }
    // Progress runs from 0 to 1, and reading offset.value here recomposes the header as the offset
    // snaps or animates. With threshold 400 and offset 100, progress is 0.25.
    val collapse by remember { derivedStateOf { offset.value / threshold } }
    val headerHeightRaw = threshold - offset.value
    // Clamps the remaining height at zero before converting it; continuing the example, 300px at
    // density 2 is 150dp.
    val headerHeightDp = with(density) { (if (headerHeightRaw < 0f) 0f else headerHeightRaw).toDp() }
    val dimens = IconResources.dimens
    // Keeps the refresh indicator at least 70dp below the status bar, even when the header height
    // reaches zero.
    val sectionTopPadding = headerHeightDp.coerceAtLeast(dimens.statusBarHeight + 70.dp)
    val scrollState = rememberLazyListState()
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    // Children draw in order, so the header and indicator sit above the list and booking card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .background((ThemeProvider.colors as R1SColors).defaultBackground)
    ) {
        NestedScrollColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(connection),
            scrollState = scrollState
        ) {
            // Passes the current header height, which shrinks as the header collapses, as the
            // list's padding.
            VenueListContent(
                uiState = uiState,
                padding = headerHeightDp,
                onOpenAlerts = onOpenAlerts
            ).invoke(this)
        }

        bookingCard(
            datesLine1 = uiState.datesLine1,
            datesLine2 = uiState.datesLine2,
            isEnabled = uiState.datesUsePrimaryColor,
            isVisible = uiState.bookButtonVisible,
            bookButtonText = uiState.bookButtonText,
            isBookButtonEnabled = uiState.showUnavailableLabel,
            onDatesClick = onOpenDates,
            onBookClick = onBook,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        CollapsingHeader(
            modifier = Modifier.fillMaxWidth(),
            progress = collapse,
            images = uiState.headerImageUrls,
            title = uiState.title,
            subtitle = uiState.subtitle,
            onBack = onBack,
            onPageChange = onOpenGallery
        ) { _, _ ->
            HeaderActions(
                uiState = uiState,
                onShare = onShare,
                onFavorite = onFavorite
            )
        }

        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = sectionTopPadding),
            contentColor = (ThemeProvider.colors as R1SColors).link
        )
    }
}
