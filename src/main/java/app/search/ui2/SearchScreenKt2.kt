/*
 * Renders the permit detail screen from the view model's UI state. SearchScreen collects the state
 * flow, asks the view model to select the permit whenever title changes, and hands the state and
 * every callback to SearchContent. SearchContent lays out a scrolling column under an overlaid
 * CollapsingToolbar, a fixed bottom bar with the buy button, and a pull-to-refresh indicator. A
 * nested-scroll connection moves the shared headerOffset animatable, and two values are derived
 * from it: the spacer that keeps content below the visible header, and the collapse fraction given
 * to the toolbar. The sections behave as an accordion in which at most one index is expanded at a
 * time.
 */
package app.search.ui2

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
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.MultiCaseLambda
import app.compose2.AlertLevel
import sequences.ActionInvoker
import app.theme.ThemeProvider
import app.toolbar.CollapsingToolbar
import app.norrovan.DetailsSection
import app.norrovan.FeesSection
import app.norrovan.OverscrollFlingConnection as HeaderScrollConnection
import app.norrovan.HtmlContentSection
import app.norrovan.PermitDetailViewModel
import app.norrovan.PermitDetailsActions
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import app.norrovan.LorroVioDetailsUiState
import app.ui2.DimenResources
import app.ui2.SpUnits
import app.ui2.StatusBanner
import app.ui2.StringResources
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.R

@Composable
fun SearchScreen(
    title: String,
    viewModel: PermitDetailViewModel,
    actionsA: PermitDetailsActions,
    menuA: PermitDetailsMenuActions,
    menuB: PermitDetailsMenuActions,
    actionsB: PermitDetailsActions,
    actionsC: PermitDetailsActions,
    multiCase: MultiCaseLambda,
    menuC: PermitDetailsMenuActions,
    linkLambda: PermitDetailsLinkLambda
) {
    // collectAsState recomposes this screen each time uiStateFlow emits a new state.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // Keyed on title, so the selection runs on first composition and again only when title
    // changes, not on every recomposition.
    LaunchedEffect(title) { viewModel.selectPermit(title) }
    // The action callbacks pass through unchanged; only the invoker is built here, from the view
    // model.
    SearchContent(
        uiState, actionsA, menuA, menuB, actionsB,
        actionsC, multiCase, menuC, linkLambda, ActionInvoker(viewModel, 16)
    )
}

/**
 * Everything displayed comes from uiState, while header offset, scroll position, refresh state and
 * the expanded section are held locally through remember and survive recomposition.
 */
@Composable
fun SearchContent(
    uiState: LorroVioDetailsUiState, actionsA: PermitDetailsActions,
    menuA: PermitDetailsMenuActions, menuB: PermitDetailsMenuActions,
    actionsB: PermitDetailsActions, actionsC: PermitDetailsActions,
    multiCase: MultiCaseLambda, menuC: PermitDetailsMenuActions,
    linkLambda: PermitDetailsLinkLambda, invoker: ActionInvoker
) {
    val mainName = uiState.screenMainName
    val subName = uiState.screenSubName
    val alert = uiState.alertBannerText
    val sections = uiState.sections
    val headerHeight = DimenResources.get(R.dimen.collapsing_header_height)
    // Converted to pixels because the animatable offset and the scroll connection both work in
    // pixels.
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Starts at 0, which the derived fraction reads as a fully expanded header.
    val headerOffset = remember { Animatable(0f) }
    // Remembered without keys, so the connection keeps the headerHeightPx and scope it was given
    // on first composition.
    val scrollConnection = remember { HeaderScrollConnection(headerOffset, headerHeightPx, coroutineScope) }
    // Derived so that readers recompose only when the ratio changes; with a 200px header and a
    // 50px offset the fraction is 0.25.
    val collapseFraction = remember { derivedStateOf { headerOffset.value / headerHeightPx } }
    // Room kept above the content for the part of the header that is still shown
    val headerSpacer = with(density) { (headerHeightPx - headerOffset.value).coerceAtLeast(0f).toDp() }
    val scrollState = rememberScrollState()
    // The same refresh state feeds both the pullRefresh modifier and the indicator drawn below.
    val refreshState = rememberRefreshState(uiState.isRefreshing, invoker)
    // Null means no section is open. Keyed on sections, so a new section list resets the accordion
    // and an old index never points into a different list.
    var expandedIndex by remember(sections) { mutableStateOf<Int?>(null) }
    val toolbar = uiState.toolbarTitle
    // Falls back to the main name when the toolbar title is empty or only whitespace.
    val title = if (toolbar.isBlank()) uiState.screenMainName else toolbar
    val isDark = isDarkSystemEnabled()
    // Children are stacked in order: the content column first, then the toolbar over it, then the
    // refresh indicator on top.
    Box(
        modifier = Modifier.fillMaxSize().pullRefresh(refreshState)
            .background(ThemeProvider.colors.background)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives this area all the height the bottom bar leaves free. nestedScroll
            // sits outside verticalScroll, so the header connection is the parent of the scroll
            // and is offered each delta.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth()
                    .nestedScroll(scrollConnection).verticalScroll(scrollState)
            ) {
                // Height follows headerOffset: with a 200px header and a 50px offset it is 150px
                // expressed in dp, and once the offset reaches the header height coerceAtLeast
                // holds it at 0.
                Spacer(Modifier.fillMaxWidth().height(headerSpacer))
                Column(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                    // Needs both the visibility flag and non-empty text; tapping the banner calls
                    // actionsB.
                    if (uiState.alertBannerVisible && alert.isNotEmpty())
                        StatusBanner(
                            alert, AlertLevel.WARNING,
                            Modifier.fillMaxWidth().padding(start = 10.dp, top = 5.dp, end = 10.dp)
                                .clickable { actionsB() }
                        )
                    Text(
                        StringResources.get(R.string.tree_permit_label).uppercase(),
                        Modifier.padding(start = 15.dp, top = 5.dp).fillMaxWidth(),
                        ThemeProvider.colors.text01,
                        fontSize = SpUnits.sp(12),
                        fontWeight = FontWeight.Bold
                    )
                    val rating = uiState.searchResultItem
                    // Needs both a result item and the showRating flag; missing rating values
                    // become zero through orZero.
                    if (rating != null && uiState.showRating)
                        Box(
                            modifier = Modifier
                                .padding(start = 10.dp, top = DimenResources.get(R.dimen.theme_spacing_medium))
                                .clickable { actionsC() }
                        ) {
                            TextWidgets.ratingSummary(
                                averageRating = rating.averageRating.orZero,
                                ratingCount = rating.numberOfRatings.orZero(),
                                contentDescription = uiState.ratingContentDescription
                            )
                        }
                    // The season banner uses subName as its text, so an empty sub name hides it
                    // even when the flag is set.
                    if (uiState.seasonAlertVisible && subName.isNotEmpty())
                        StatusBanner(
                            subName, uiState.seasonAlertType,
                            Modifier.fillMaxWidth().padding(start = 10.dp, top = 5.dp, end = 10.dp)
                        )
                    // The header shows only when alerts is non-null and a main name exists.
                    if (uiState.alerts != null && mainName.isNotEmpty())
                        CollapsingHeader(
                            uiState.headerImageUrls, mainName, uiState.isFavorite,
                            Modifier.padding(horizontal = 10.dp)
                        )
                    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 75.dp)) {
                        // Each section compares its own index with expandedIndex. Tapping an open
                        // section stores null; tapping another, for example index 2 while 0 is
                        // open, stores 2 and so closes 0.
                        sections.forEachIndexed { idx, section ->
                            val expanded = expandedIndex == idx
                            // Only these three section types render; any other section type
                            // produces nothing.
                            when (section) {
                                is FeesSection -> showExpandableTitle(
                                    section.title, expanded,
                                    {
                                        expandedIndex = if (expanded) null else idx
                                    },
                                    null
                                ) {
                                    FeesSectionContent(section)
                                }
                                is DetailsSection -> showExpandableTitle(
                                    section.title, expanded,
                                    {
                                        expandedIndex = if (expanded) null else idx
                                    },
                                    null
                                ) {
                                    DetailsSectionContent(section)
                                }
                                is HtmlContentSection -> showExpandableTitle(
                                    section.title, expanded,
                                    {
                                        expandedIndex = if (expanded) null else idx
                                    },
                                    null
                                ) {
                                    // HTML content also receives the dark-mode flag and the link
                                    // handler.
                                    HtmlSectionContent(section, isDark, linkLambda)
                                }
                            }
                        }
                    }
                }
            }
            // Sits outside the scrolling column, so the buy button stays in view; whether it is
            // enabled follows bookNowEnabled.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(ThemeProvider.colors.bottomBarBackground)
            ) {
                val bookLabel = StringResources.get(R.string.tree_permit_buy_button)
                ActionIconButton(Modifier.fillMaxWidth().padding(10.dp), menuC, bookLabel, uiState.bookNowEnabled)
            }
        }
        // Drawn after the content so it overlays it. Reading collapseFraction.value here
        // recomposes the toolbar as the header offset moves.
        CollapsingToolbar(
            Modifier.fillMaxWidth(), collapseFraction.value, uiState.headerImageUrls, title,
            uiState.screenSubName, actionsA, multiCase
        ) {
            PermitDetailsMenu(menuA, menuB, uiState)
        }
        // Padded down by the same spacer height, so the indicator appears just below the part of
        // the header that is still shown.
        PullRefreshIndicator(
            uiState.isRefreshing, refreshState,
            Modifier.align(Alignment.TopCenter).padding(top = headerSpacer)
        )
    }
}
