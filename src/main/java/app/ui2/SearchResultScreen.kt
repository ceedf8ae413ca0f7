/*
 * Renders the detail screen for a search result. SearchScreen collects the view model's StateFlow,
 * loads by route and passes the state and callbacks to SearchContent, which draws scrolling
 * sections under a collapsing header with pull-to-refresh and a bottom action button. Scroll
 * deltas go through a nested scroll connection into an Animatable offset, and both the header's
 * collapse progress and the space reserved above the content are derived from it. Local state is
 * limited to that offset, the scroll positions and three section expansion flags.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Switch
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.MultiCaseLambda
import androidx.compose.runtime.collectAsState
import app.permit.ui.HeaderCollapseScrollConnection
import app.permit.ui.PermitDetailAction
import app.permit.ui.PermitDetailActions
import app.permit.ui.PermitDetailsUiState
import app.permit.ui.PermitDetailsViewModel
import app.theme.ThemeProvider
import app.compose2.AlertLevel
import app.ui.compose2.CollapsingHeader
import com.seltalor.r1smobile.R

@Composable
fun SearchScreen(
    route: String,
    viewModel: PermitDetailsViewModel,
    onBack: PermitDetailActions,
    onSave: PermitDetailAction,
    onDelete: PermitDetailAction,
    onSelect: PermitDetailActions,
    onOpen: PermitDetailActions,
    onMultiCase: MultiCaseLambda,
    onFavorite: PermitDetailAction
) {
    val uiState by collectState(viewModel.uiFlow)
    // Keyed on route, so the permit loads on first composition and again only when the route
    // changes, not on every recomposition.
    LaunchedEffect(route) {
        viewModel.load(route)
    }
    // The trailing lambda becomes SearchContent's onBook, which is wired to pull-to-refresh, so
    // pulling down calls viewModel.refresh.
    SearchContent(uiState, onBack, onSave, onDelete, onSelect, onOpen, onMultiCase, onFavorite) {
        viewModel.refresh()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchContent(
    uiState: PermitDetailsUiState,
    onBack: PermitDetailActions,
    onSave: PermitDetailAction,
    onDelete: PermitDetailAction,
    onSelect: PermitDetailActions,
    onOpen: PermitDetailActions,
    onMultiCase: MultiCaseLambda,
    onFavorite: PermitDetailAction,
    onBook: () -> Unit
) {
    val isBookingUnavailable = uiState.isBookingUnavailable
    val descriptionHtml = uiState.descriptionHtmlFull
    val alertText = uiState.alertBannerText
    val collapsedHeight = dimensionResource(R.dimen.permitDetailHeaderCollapsedHeight)
    val density = LocalDensity.current
    val collapsedHeightPx = with(density) { collapsedHeight.toPx() }
    val scope = rememberCoroutineScope()
    // Pixels the header has collapsed by, starting at 0 for fully expanded; the scroll connection
    // writes it and the derived values below read it.
    val collapseOffsetPx = remember { Animatable(0f) }
    // Moves the header offset while the content is scrolled
    val scrollConnection = remember { HeaderCollapseScrollConnection(collapseOffsetPx, collapsedHeightPx, scope) }
    // Fraction of collapse: an offset of 60 px with a collapsed height of 120 px gives 0.5.
    val collapseProgress by remember { derivedStateOf { collapseOffsetPx.value / collapsedHeightPx } }
    // Height left for the header, clamped so it never goes negative: 120 px minus a 60 px offset
    // leaves 60 px, converted back to dp.
    val headerHeight = with(density) { (collapsedHeightPx - collapseOffsetPx.value).coerceAtLeast(0f).toDp() }
    val scrollState = rememberScrollState()
    // The indicator shows while uiState.isRefreshing is true, and onBook is called when the user
    // pulls far enough.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onBook)
    // Each section starts expanded; plain remember keeps these flags only while this composable
    // stays in composition.
    var seasonExpanded by remember { mutableStateOf(true) }
    var feesExpanded by remember { mutableStateOf(true) }
    var infoExpanded by remember { mutableStateOf(true) }
    // Falls back to the search result's name when the toolbar title is blank, and to an empty
    // string when there is no result item.
    val title = uiState.toolbarTitle.ifBlank {
        uiState.searchResultItem?.name ?: ""
    }
    // Children of this Box are drawn in order, so the header and then the refresh indicator are
    // painted over the scrolling column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .background(ThemeProvider.LocalColors.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Takes the height left after the bottom button. nestedScroll sits before
            // verticalScroll so the connection sees scroll deltas first and can collapse the
            // header before the content moves.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .nestedScroll(scrollConnection)
                    .verticalScroll(scrollState)
            ) {
                // Reserves space equal to the current header height so the first rows start below
                // the overlaid header.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(headerHeight)
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                ) {
                    // Shown only when the state marks it visible and the text is neither null nor
                    // empty; tapping it calls onSelect.
                    if (uiState.alertBannerVisible && !alertText.isNullOrEmpty()) {
                        Banners.StatusBanner(
                            message = alertText,
                            level = AlertLevel.WARNING,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, top = 5.dp, end = 10.dp)
                                .clickable { onSelect() }
                        )
                    }

                    CollapsibleComponents.EmptyState(
                        actions = onOpen,
                        modifier = Modifier.fillMaxWidth()
                    )
                    if (descriptionHtml.isNotEmpty()) {
                        CollapsibleComponents.CollapsibleHtml(
                            isCollapsed = uiState.descriptionHtmlCollapsed,
                            html = descriptionHtml,
                            isLong = uiState.descriptionIsLong,
                            modifier = Modifier.padding(10.dp, 25.dp, 10.dp, 10.dp)
                        )
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 75.dp)
                    ) {
                        // Each section's lambda flips its own flag, so the three sections expand
                        // and collapse independently.
                        CollapsibleComponents.GroupedSection(
                            stringResource(R.string.seasonAndBooking),
                            uiState.seasonAndBookingGroups,
                            seasonExpanded
                        ) { seasonExpanded = !seasonExpanded }
                        CollapsibleComponents.GroupedSection(
                            stringResource(R.string.fees),
                            uiState.feeGroups,
                            feesExpanded
                        ) { feesExpanded = !feesExpanded }
                        CollapsibleComponents.GroupedSection(
                            stringResource(R.string.information),
                            uiState.informationGroups,
                            infoExpanded
                        ) { infoExpanded = !infoExpanded }
                    }
                }
            }
            Column(Modifier
                .fillMaxWidth()
                .background(ThemeProvider.LocalColors.current.searchText)) {
                // Disabled while booking is unavailable, while a booking is in progress, or when
                // no permit has loaded, and it shows loading during progress. Clicks go to
                // onFavorite.
                ActionButton(
                    text = if (isBookingUnavailable) stringResource(R.string.bookUnavailable ) else stringResource(R.string.bookNow),
                    enabled = !isBookingUnavailable && !uiState.bookingInProgress && uiState.permit != null,
                    isLoading = uiState.bookingInProgress,
                    onClick = onFavorite,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                )


            }
        }
        // Drawn over the content. The switch does not hold its own state: it shows
        // uiState.isFavorite, turning it on calls onSave and off calls onDelete, and it only moves
        // once the state changes.
        CollapsingHeader(
            modifier = Modifier.fillMaxWidth(),
            collapseProgress = collapseProgress,
            imageUrls = uiState.headerImageUrls,
            title = title,
            subtitle = uiState.toolbarSubtitle,
            onBack = onBack,
            onMultiCaseClick = onMultiCase,
            actions = {
                Switch(
                    checked = uiState.isFavorite,
                    onCheckedChange = { checked -> if (checked) onSave() else onDelete() }
                )
            }
        )
        // Padded by the current header height so the indicator appears just below the header at
        // any collapse stage.
        PullRefreshIndicator(
            uiState.isRefreshing,
            pullRefreshState,
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = headerHeight)
        )
    }
}

/**
 * Package-level mutable value, null until something assigns it, so readers must handle null.
 */
var sharedState: SearchResultJsonData? = null

/**
 * Recomposes the caller on each new StateFlow value; StateFlow supplies its current value at once,
 * so no separate initial state is needed.
 */
@Composable
private fun <T> collectState(flow: kotlinx.coroutines.flow.StateFlow<T>) = flow.collectAsState()

private val PermitDetailsViewModel.uiFlow get() = uiState

private fun PermitDetailsViewModel.load(route: String) = loadPermit(route)
typealias SearchResultJsonData = com.seltalor.r1smobile.model.SearchResultData
