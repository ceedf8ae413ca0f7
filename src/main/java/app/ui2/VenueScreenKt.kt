/*
 * Renders the venue screen. venueScreen collects the view model's state with lifecycle awareness,
 * starts side effects keyed on parts of that state, and hands the current value and callbacks to
 * venueContent. venueContent lays out a lazy list under a collapsing header with pull-to-refresh.
 * A single Animatable offset is given to the list's nested-scroll connection, and from it come the
 * header's collapse fraction, the visible header height passed to the list content, and the
 * refresh indicator's top padding. createNavigator builds a router through AppRouterFactory and
 * adds further navigators to it.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.venue3.VenueListUiState
import app.venue3.VenueListViewModel
import app.venue3.VenueFacilityClickAction
import app.venue3.VenueListContent
import app.venue3.VenueListFlingConnection
import app.recarea.ActivityActionRunner
import app.model.NavControllerBuilder
import app.launch.ActivityLauncher
import venuedetails.TrackScreenSuspendLambda
import app.ui.compose2.CollapsingHeader
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import com.seltalor.r1smobile.R

@Composable
internal fun venueScreen(
    venueId: String,
    viewModel: VenueListViewModel,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onOpenGallery: (Any?) -> Unit,
    onOpenDates: () -> Unit,
    onOpenDetails: () -> Unit,
    onOpenReviews: () -> Unit,
    onVenueClick: (Any?) -> Unit,
    onOpenAlerts: () -> Unit,
    actionRunner: ActivityActionRunner,
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // On each resume a VenueFacilityClickAction with last argument 0 runs; the same class with
    // last argument 1 becomes the refresh callback below.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = VenueFacilityClickAction(viewModel, venueId, 0))
    // Keyed on title, subtitle and venueId, so the tracking block restarts whenever any of them
    // changes; it receives the State itself rather than a snapshot.
    LaunchedEffect(
        uiState.value.title,
        uiState.value.subtitle,
        venueId,
        block = TrackScreenSuspendLambda(context, venueId, uiState, null, 1),
    )
    // Restarts whenever favoriteState changes, so each new state is handled once by
    // FavoriteStateEffect.
    LaunchedEffect(uiState.value.favoriteState, block = FavoriteStateEffect(actionRunner, viewModel, uiState, null, 9))
    // uiState.value is read here, so venueContent recomposes with every new state; search changes
    // go straight to the view model through a method reference.
    venueContent(
        uiState.value, onBack, onShare, onFavorite, onOpenGallery, onOpenDates, onOpenDetails,
        onOpenReviews, onVenueClick, onOpenAlerts, viewModel::onSearchQueryChange,
        VenueFacilityClickAction(viewModel, venueId, 1),
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun venueContent(
    uiState: VenueListUiState,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onOpenGallery: (Any?) -> Unit,
    onOpenDates: () -> Unit,
    onOpenDetails: () -> Unit,
    onOpenReviews: () -> Unit,
    onVenueClick: (Any?) -> Unit,
    onOpenAlerts: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onRefresh: () -> Unit,
) {
    val toolbarHeight = dimensionResource(R.dimen.collapsing_header_height)
    // The header height in pixels is the full range the offset can collapse through.
    val headerHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val offset = remember { Animatable(0f) }
    // Both remembers have no keys, so the connection and the fraction keep the headerHeightPx from
    // the first composition.
    val nestedScrollConnection = remember { VenueListFlingConnection(offset, headerHeightPx, scope) }
    // Fraction is offset over header height, e.g. an offset of 90 with a 180 px header gives 0.5;
    // derivedStateOf makes readers update as the offset animates.
    val collapseFraction = remember { derivedStateOf { offset.value / headerHeightPx } }
    // Visible header height, never below zero
    val headerHeight = with(density) { (headerHeightPx - offset.value).coerceAtLeast(0f).toDp() }
    val listState = rememberLazyListState()
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    val dimens = LocalDimens.current ?: defaultDimens()
    // The indicator sits below the visible header, but never higher than the toolbar margin plus
    // 70 dp; e.g. a header shrunk to 20 dp with a 24 dp margin gives 94 dp.
    val indicatorTop = maxOf(headerHeight, dimens.toolbarMarginTop + 70.dp)

    // Children draw in order, so the header covers the list and the indicator covers both;
    // pullRefresh on the Box receives the scroll the list passes up.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .background(LocalAppColors.current.background, RectangleShape)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().nestedScroll(nestedScrollConnection),
            state = listState,
            content = VenueListContent(
                uiState, headerHeight, onOpenAlerts, onOpenDates, onOpenDetails, onOpenReviews,
                onSearchQueryChange, onVenueClick
            ),
        )
        CollapsingHeader(
            Modifier.fillMaxWidth(),
            collapseFraction.value,
            uiState.headerImageUrls,
            uiState.title,
            uiState.subtitle,
            onBack,
            onOpenGallery,
        ) {
            VenueHeaderActions(onShare, onFavorite, uiState)
        }
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = indicatorTop),
            contentColor = LocalAppColors.current.primary,
        )
    }
}

@Composable
internal fun createNavigator(navigators: Array<NavigatorProvider>): NavControllerBuilder {
    val context = LocalContext.current
    // The spread keys the remember on each navigator instance, so a new builder is created only
    // when the array's contents change.
    val navController = remember(*navigators) {
        AppRouterFactory.createAppRouter(context)
    }
    // Runs on every composition, not only when the builder is created.
    for (navigator in navigators) {
        navController.store.navigators.addNavigator(navigator)
    }
    return navController
}

/**
 * Shorthand for a Navigator of any NavDestination subtype.
 */
private typealias NavigatorProvider = androidx.navigation.Navigator<out androidx.navigation.NavDestination>

/** Shows the snackbar of a favorite change of the venue (a removed favorite names its groups). */
private class FavoriteStateEffect(
    val actionRunner: ActivityActionRunner,
    @Suppress("unused") val viewModel: Any?,
    val uiState: androidx.compose.runtime.State<VenueListUiState>,
    @Suppress("unused") val unused: Any?,
    @Suppress("unused") val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // Only a RemovedNotice reaches the runner; any other favoriteState, including null, returns
    // without effect.
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val notice = uiState.value.favoriteState as? app.favorites.RemovedNotice ?: return
        actionRunner(notice.message, notice.topMargin, com.seltalor.r1smobile.R.drawable.favorite_minus)
    }
}

/** The share and favorite buttons of the venue header. */
@Composable
private fun VenueHeaderActions(onShare: () -> Unit, onFavorite: () -> Unit, uiState: VenueListUiState) {
    // Share uses a vector icon tinted white, while the favorite icon uses Color.Unspecified so the
    // drawable keeps its own colours.
    androidx.compose.material3.IconButton(onClick = onShare) {
        androidx.compose.material3.Icon(
            androidx.compose.material.icons.Icons.Filled.Share, contentDescription = "Share", tint = androidx.compose.ui.graphics.Color.White,
        )
    }
    // The favorite drawable switches between filled and outline on isFavorite at each
    // recomposition.
    androidx.compose.material3.IconButton(onClick = onFavorite) {
        androidx.compose.material3.Icon(
            androidx.compose.ui.res.painterResource(
                if (uiState.isFavorite) com.seltalor.r1smobile.R.drawable.favorite_filled else com.seltalor.r1smobile.R.drawable.favorite,
            ),
            contentDescription = "Favorite",
            tint = androidx.compose.ui.graphics.Color.Unspecified,
        )
    }
}
