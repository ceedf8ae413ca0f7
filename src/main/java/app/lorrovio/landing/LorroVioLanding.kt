/*
 * Draws a landing screen whose photo header shrinks from EXPANDED_H down to a bar of status bar
 * plus COLLAPSED_H as the content scrolls, with pull-to-refresh on top. LorroVioLandingScreen
 * starts the view model's load once, collects its UiState and passes it with the callbacks to
 * LorroVioLandingContent. That content keeps the collapse progress in pixels in an Animatable,
 * which it hands to LorroVioOverscrollConnection, the nested scroll connection of the content
 * column. Both the header's collapse fraction and the height of a top spacer come from that one
 * value, so the content always starts just below the header. The header is drawn after the column
 * in the same Box, so it covers the column.
 */
package app.lorrovio.landing

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seltalor.r1smobile.R
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import app.theme.AppTheme
import app.search.ui2.PermitComposables.showFavoriteButton
import app.search.ui2.PermitComposables.showLabeledIcon
import app.search.ui2.PermitComposables.showPermitHeader
import app.search.ui2.PermitComposables.showPermitList
import app.search.ui2.PermitComposables.showStatusItem
import app.theme.AppFonts
import app.theme.Typography
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import app.ui.compose2.ActionIconButton
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.permit.ui.PermitClickHandler

/**
 * Tree-permit landing: a collapsing photo header drawn over the scrollable
 * description, permit list and date/item entries.
 */

val EXPANDED_H = 210.dp
/**
 * Height of the toolbar row alone; the collapsed header adds the status bar height on top of it.
 */
val COLLAPSED_H = 70.dp

/**
 * Stacks three layers: the photo with its dark scrim and centred title, whose alpha falls as the
 * header collapses; a solid bar whose alpha rises; and the toolbar row on top. For example, cf
 * 0.25 gives the photo alpha 0.75 and the bar alpha 0.25, and the buttons still use white icons on
 * translucent black.
 */
@Composable
fun CollapsibleHeader(
    collapseFraction: Float,
    onBack: () -> Unit,
    onShare: () -> Unit,
) {

    // Both values are clamped so that a progress past expandedHeightPx, or below zero, still gives
    // a valid alpha.
    val expandFraction = (1f - collapseFraction).coerceIn(0f, 1f)
    val cf = collapseFraction.coerceIn(0f, 1f)
    val collapsedBarHeight = AppTheme.dimens.statusBarHeight + COLLAPSED_H
    // Linear blend between the two heights. With a 24dp status bar the collapsed height is 94dp,
    // so cf 0.5 gives 94*0.5 + 210*0.5 = 152dp. Kotlin's coerceIn rejects a minimum above the
    // maximum, so the status bar height plus COLLAPSED_H must not exceed EXPANDED_H.
    val headerHeight = (
        collapsedBarHeight * cf + EXPANDED_H * (1f - cf)
    ).coerceIn(collapsedBarHeight, EXPANDED_H)

    val barColor = AppTheme.colors.background
    // The icon style switches at the halfway point, and exactly 0.5 still counts as expanded.
    // White icons on translucent black suit the photo, and onBackground icons with no backing suit
    // the solid bar.
    val expanded = cf <= 0.5f
    val buttonBackground = if (expanded) Color.Black.copy(alpha = 0.4f) else Color.Transparent
    val tint = if (expanded) Color.White else AppTheme.colors.onBackground
    val backIcon = if (expanded) R.drawable.ic_arrow_back_white24dp else R.drawable.ic_arrow_back_black24dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight),
    ) {
        // Photo layer fades out as the header collapses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = expandFraction },
        ) {
            val ph = painterResource(R.drawable.hp_campground_generic)
            Image(
                painter = ph,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // A 0x66-alpha black scrim darkens the photo under the white title.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x66000000)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.tree_permits_header_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Solid bar colour fades in as the header collapses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(barColor.copy(alpha = cf)),
        )

        // statusBarsPadding pushes the row below the status bar, so the buttons stay in the same
        // COLLAPSED_H strip whether the header is expanded or collapsed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(COLLAPSED_H)
                .align(Alignment.TopStart),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionIconButton(
                icon = painterResource(backIcon),
                tint = tint,
                background = buttonBackground,
                contentDescription = stringResource(R.string.back_content_description),
                modifier = Modifier.padding(start = AppTheme.dimens.iconPadding),
                onClick = onBack,
            )
            // Past 1% collapse the toolbar title takes the middle with alpha equal to cf.
            // Otherwise a weighted Spacer fills that space, so the share button stays at the end
            // either way.
            if (cf > 0.01f) {
                Text(
                    text = stringResource(R.string.tree_permits_toolbar_title),
                    modifier = Modifier
                        .weight(1f)
                        .graphicsLayer { alpha = cf }
                        .padding(horizontal = AppTheme.dimens.screenPadding),
                    color = AppTheme.colors.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary,
                    ),
                )
            } else {
                Spacer(Modifier.weight(1f))
            }
            ActionIconButton(
                icon = painterResource(R.drawable.ic_share24),
                tint = tint,
                background = buttonBackground,
                contentDescription = stringResource(R.string.share_action),
                onClick = onShare,
            )
            // Trailing gap after the share button.
            Spacer(Modifier.width(4.dp))
        }
    }
}

/**
 * Connects the view model to the stateless content, turning refresh into a call to
 * viewModel.refresh().
 */
@Composable
fun LorroVioLandingScreen(
    viewModel: LorroVioViewModel,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onDispatch: PermitClickHandler,
    onDatesTap: () -> Unit,
    onItemsTap: () -> Unit,
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine.
    val screenName = stringResource(R.string.tree_permits_screen_name)

    // Keyed on Unit, so load runs once each time this enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load(screenName) }

    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LorroVioLandingContent(
        uiState = uiState,
        onBack = onBack, onShare = onShare, onFavorite = onFavorite,
        onDispatch = onDispatch, onDatesTap = onDatesTap, onItemsTap = onItemsTap,
        onRefresh = { viewModel.refresh() },
    )
}

/**
 * Stateless part of the screen: everything it shows comes from uiState, and every action goes out
 * through the callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LorroVioLandingContent(
    uiState: LorroVioLandingUiState,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    onDispatch: PermitClickHandler,
    onDatesTap: () -> Unit,
    onItemsTap: () -> Unit,
    onRefresh: () -> Unit,
) {
    // Falls back to default dimensions when LocalDimens provides null.
    val dims = LocalDimens.current ?: defaultDimens()
    val sectionSpacing = dims.sectionSpacing
    val screenPadding = dims.screenPadding
    val density = LocalDensity.current
    // Converted to pixels to match the units of collapseProgress.
    val expandedHeightPx = with(density) { EXPANDED_H.toPx() }

    val scope = rememberCoroutineScope()
    // Collapse progress in pixels: 0 means fully expanded, and expandedHeightPx means fully
    // collapsed.
    val collapseProgress = remember { Animatable(0f) }
    // Built once with the first expandedHeightPx and scope, since remember has no keys.
    val scrollConnection = remember { LorroVioOverscrollConnection(collapseProgress, expandedHeightPx, scope) }
    // Re-evaluates whenever collapseProgress.value changes. At density 2, EXPANDED_H is 420px, so
    // a progress of 105px gives 0.25. The value is not clamped here; CollapsibleHeader clamps it.
    val collapseFraction = remember { derivedStateOf { collapseProgress.value / expandedHeightPx } }

    // Space the header currently covers above the scrolling content, using the same blend as
    // CollapsibleHeader.
    val collapsedBarHeightPx = with(density) { (AppTheme.dimens.statusBarHeight + COLLAPSED_H).toPx() }
    // Reads collapseProgress.value directly, so this composable recomposes on every progress
    // change. At density 2 with a 24dp status bar, the bounds are 188px and 420px, and cf 0.5
    // gives 304px, or 152dp, which matches the header's own height.
    val headerOffset = with(density) {
        val cf = (collapseProgress.value / expandedHeightPx).coerceIn(0f, 1f)
        (collapsedBarHeightPx * cf + expandedHeightPx * (1f - cf)).toDp()
    }

    val detailScrollState = rememberScrollState()
    // Ties the indicator to uiState.isRefreshing; onRefresh fires when a pull is released past the
    // threshold.
    val refreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)

    // Children draw in order, so the content column sits below the header, and the refresh
    // indicator sits above both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
            .background(LocalAppColors.current.background),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // nestedScroll comes before verticalScroll, which makes the connection a nested scroll
            // parent of the scrollable. It therefore sees each scroll delta around the column's
            // own scrolling, and pullRefresh on the outer Box receives what is left over.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .nestedScroll(scrollConnection)
                    .verticalScroll(detailScrollState),
            ) {
                // Reserves the space the header still covers. At 0 progress this is the full
                // EXPANDED_H, and it shrinks to the collapsed bar height once progress reaches
                // expandedHeightPx.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(headerOffset),
                )

                showPermitHeader(
                    uiState.descriptionCollapsed,
                    uiState.description,
                    uiState.isDescriptionLong,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dims.contentPaddingHorizontal, vertical = dims.contentPaddingVertical),
                )

                showFavoriteButton(onFavorite, Modifier.padding(horizontal = screenPadding))

                Spacer(Modifier.height(sectionSpacing))
                Text(
                    text = stringResource(R.string.tree_permits_available).uppercase(),
                    modifier = Modifier.padding(horizontal = screenPadding),
                    color = LocalAppColors.current.onBackground,
                    style = Typography.overlineStyle.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(Modifier.height(10.dp))

                // Passes isLoading with the permits, so the list itself decides what to show while
                // data loads.
                showPermitList(uiState.permits, uiState.isLoading, onDispatch)

                Spacer(Modifier.height(sectionSpacing))
                showLabeledIcon(
                    stringResource(R.string.view_on_map),
                    R.drawable.ic_date24,
                    onDatesTap,
                    Modifier.padding(horizontal = screenPadding),
                )
                Spacer(Modifier.height(sectionSpacing))
                showLabeledIcon(
                    stringResource(R.string.learn_more_tree_permits),
                    R.drawable.ic_items24,
                    onItemsTap,
                    Modifier.padding(horizontal = screenPadding),
                    100,
                    30,
                )

                Spacer(Modifier.height(dims.bottomSpacing))
                showStatusItem(null)
                Spacer(Modifier.height(40.dp))
            }
        }

        // Reading collapseFraction.value here recomposes the header as the progress moves.
        CollapsibleHeader(
            collapseFraction = collapseFraction.value,
            onBack = onBack,
            onShare = onShare,
        )

        // Padded by headerOffset so the indicator appears at the header's current bottom edge
        // instead of behind it.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = refreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = headerOffset),
        )
    }
}
