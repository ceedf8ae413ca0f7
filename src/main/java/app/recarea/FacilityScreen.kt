/*
 * Builds the rec-area detail page in Compose. FacilityScreen connects a SearchViewModel: it
 * collects the view model's state flow, loads the facility whenever the id changes, forwards and
 * then consumes one-shot events, and passes the state down to FacilityContent. FacilityContent
 * draws a collapsing header over a scrolling column. A nested-scroll connection drives one
 * Animatable, whose value sets both the spacer under the header and the fraction handed to the
 * header, and a pull-to-refresh indicator moves by that same fraction. FacilityDetails lays out
 * the body sections from flags in the state, and facilityScreen adapts activity-style callbacks to
 * FacilityScreen.
 */
package app.recarea

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.LocalDimens
import app.theme.defaultDimens
import app.theme.LocalThemeProvider
import app.theme.Typography
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.titleCased

/**
 * Toolbar part of the expanded height; added to the status bar height in FacilityContent to give
 * the indicator's end position.
 */
val headerHeight = 70.dp

@Composable
fun FacilityScreen(
    recAreaId: String,
    viewModel: SearchViewModel = viewModel(),
    onBack: () -> Unit,
    onEntityClick: (EntityCardUiModel) -> Unit,
    onShare: () -> Unit,
    onOpenReviews: () -> Unit,
    onOpenAlerts: () -> Unit,
    onEntrancePassCallback: (String) -> Unit,
    onMapCallback: (Gateway?) -> Unit,
    onDonation: () -> Unit,
    onOpenGallery: () -> Unit,
    onOpenPhotos:() -> Unit,
    onEvent: (Any) -> Unit,
) {

    // Reading value from this State during composition makes the screen recompose whenever the
    // flow emits.
    val uiStateHolder = viewModel.uiStateFlow.collectAsState()

    // Keyed on the id, so the load runs on first composition and again, in a restarted coroutine,
    // only when recAreaId changes.
    LaunchedEffect(key1 = recAreaId) {
        viewModel.loadFacility(recAreaId)
    }

    // Forwards each new one-shot event of the state to the caller.
    LaunchedEffect(key1 = uiStateHolder.value.event) {
        // The effect restarts only when the event value changes. The same unchanged event is
        // therefore not forwarded twice, and onEventConsumed is called only after the caller has
        // handled it.
        uiStateHolder.value.event?.let { event ->
            onEvent(event)
            viewModel.onEventConsumed()
        }
    }

    val uiState: RecareaDetailsUiState = uiStateHolder.value

    // Opening the date picker from the body first tells the view model through onDatePickerOpened,
    // then calls the caller's callback. Pull-to-refresh ends in viewModel.refresh.
    FacilityContent(
        uiState = uiState,
        onBack = onBack,
        onOpenGallery = onOpenGallery,
        onOpenPhotos = onOpenPhotos,
        onEntityClick = onEntityClick,
        onShare = onShare,
        onOpenReviews = {
            viewModel.onDatePickerOpened()
            onOpenReviews()
        },
        onOpenAlerts = onOpenAlerts,
        onEntrancePassCallback = onEntrancePassCallback,
        onMapCallback = onMapCallback,
        onDonation = onDonation,
        actionInvoker = { viewModel.refresh() },

        )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FacilityContent(
    uiState: RecareaDetailsUiState,
    onBack: () -> Unit,
    onOpenGallery: () -> Unit,
    onOpenPhotos: () -> Unit,
    onEntityClick: (EntityCardUiModel) -> Unit,
    onShare: () -> Unit,
    onOpenReviews: () -> Unit,
    onOpenAlerts: () -> Unit,
    onEntrancePassCallback: (String) -> Unit,
    onMapCallback: (Gateway?) -> Unit,
    onDonation: () -> Unit,
    actionInvoker: () -> Unit
) {
    val searchData = uiState.searchResult

    // With the Animatable at 0 the spacer under the header starts at this height, and this is also
    // the indicator's starting offset.
    val collapsedHeight = dimensionResource(R.dimen.large_thumbnail_height)
    val density = LocalDensity.current
    // Kept in pixels because the Animatable and the nested-scroll connection both work in pixels.
    val collapsePx = with(density) { collapsedHeight.toPx() }

    // Collapse progress in pixels. It starts at 0, which means fully expanded, and survives
    // recomposition.
    val animatable = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // Remembered without keys, so the connection keeps the collapsePx and scope of the first
    // composition.
    val nestedScrollConnection = remember {
        CampgroundViewModel(
            animatable = animatable,
            collapsePx = collapsePx,
            scope = scope
        )
    }
    // Recomputed only when the Animatable changes, and this lambda also keeps the first
    // composition's collapsePx. Example: 150 px of 300 px gives 0.5.
    val collapseFraction by remember {
        derivedStateOf {
            animatable.value / collapsePx
        }
    }

    // Example: collapsePx 300 and animatable 100 leave a 200 px spacer. If the value passes
    // collapsePx the result goes negative, so the next line clamps it to 0.
    val headerOffsetPx = collapsePx - animatable.value
    val headerOffsetDp = with(density) { headerOffsetPx.coerceAtLeast(0f).toDp() }

    // Only the indicator position uses the clamped fraction. The header receives the raw
    // collapseFraction.
    val collapseFractionClamped = collapseFraction.coerceIn(0f, 1f)

    // Falls back to defaultDimens when no dimens are provided.
    val dimens = LocalDimens.current ?: defaultDimens()
    // End point of the indicator lerp. At fraction 0 the indicator sits at collapsedHeight, at 1
    // it sits at expandedHeight, and at 0.5 it sits halfway between them.
    val expandedHeight =dimens.statusBarHeight+ headerHeight
    // Moves the refresh indicator from below the full header up to the collapsed toolbar.
    val indicatorOffsetDp = lerp(
        start = collapsedHeight,
        stop = expandedHeight,
        fraction = collapseFractionClamped

    ).coerceIn(expandedHeight, collapsedHeight)
    val scrollState = rememberScrollState()
    // Shows the spinner while uiState.isRefreshing is true. A completed pull calls actionInvoker.
    val refreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = actionInvoker)

    // Box draws its children in order, so the header covers the column and the indicator covers
    // both. pullRefresh sits here as an outer parent of the column's nested scroll.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
            .background(LocalThemeProvider.current.defaultBackground)
    ) {
        // nestedScroll comes before verticalScroll, which makes the connection a parent of the
        // scrollable. It therefore sees scroll deltas before the column uses them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
                .verticalScroll(scrollState)
                .navigationBarsPadding()
                .padding(bottom = dimens.spacingLarge)
        ) {
            // Reserves room under the overlaid header and shrinks as the Animatable grows, so the
            // body follows the header up.
            Spacer(modifier = Modifier.fillMaxWidth().height(headerOffsetDp))

            // Adapts the no-argument body callbacks: the entrance pass gets the state's label, or
            // "" if there is none, and the map gets the state's gateway.
            FacilityDetails(
                uiState = uiState,
                onOpenAlerts = onOpenAlerts,
                onEntrancePassCallback = { onEntrancePassCallback(uiState.entrancePassLabel ?: "") },
                onMapCallback = { onMapCallback(uiState.gateway) },
                onDonation = onDonation,
                onOpenDatePicker = onOpenReviews,
                onEntityClick = onEntityClick,
            )
        }
        // Title is the title-cased name, or empty when there is no search result or name.
        CollapsingHeader(
            modifier = Modifier.fillMaxWidth(),
            height = collapseFraction,
            items = uiState.images,
            title = searchData?.name?.let { titleCased(it) }.orEmpty(),
            subtitle = searchData?.getCountLabelText().orEmpty(),
            onBack = onBack,
            onShare = onShare,
            content = {
               CollapsingHeaderSlots(
                    onOpenGallery = onOpenGallery,
                    onOpenPhotos = onOpenPhotos,
                    uiState = uiState
                )

            }
        )
        // Top padding comes from indicatorOffsetDp, so the spinner moves with the header's
        // collapse.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = refreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = indicatorOffsetDp),
        )
    }
}

/**
 * Stacks the body sections in a fixed order. Entrance pass, map and donation appear only when
 * their state flags are set.
 */
@Composable
fun FacilityDetails(
    uiState: RecareaDetailsUiState,
    onOpenAlerts: () -> Unit,
    onEntrancePassCallback: () -> Unit,
    onMapCallback: () -> Unit,
    onDonation: () -> Unit,
    onOpenDatePicker: () -> Unit,
    onEntityClick: (EntityCardUiModel) -> Unit,
) {
    val recArea = uiState.gateway
    val dimens = LocalDimens.current ?: defaultDimens()
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(dimens.spacingSmall))

        AlertBanner(uiState.alerts, onOpenAlerts)

        Text(
            text = stringResource(R.string.general_about_area),
            modifier = Modifier.padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingSmall),
            color = LocalThemeProvider.current.text01,
            style = Typography.bodyStyle,
        )

        // A missing gateway gives an empty description rather than skipping the section.
        HtmlDescription(
            html = recArea?.description ?: "",
            modifier = Modifier,
        )


        Spacer(modifier = Modifier.height(dimens.spacingSmall))

        if (uiState.showEntrancePass) {
            // Uses the state's label when present, otherwise the generic entrance pass string.
            LabelChip(
                label = uiState.entrancePassLabel ?: stringResource(R.string.general_entrance_pass_text),
                onEntrancePassCallback
            )
        }

        if (uiState.showMap) {
            PlaceholderSurface(
                onMapCallback
            )
        }

        if (uiState.showDonation) {
            ActionButton(
                onDonation
            )
        }
        // Shows uiState.dateRange. Tapping it runs onOpenDatePicker, which from FacilityScreen
        // also calls onDatePickerOpened.
        DetailIconRow(
            text = uiState.dateRange,
            modifier = Modifier
                .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingSmall),
            label = stringResource(R.string.facility_A11Y_date_view),
            runner = onOpenDatePicker,
        )
        // While entities load, one indicator replaces both card sections.
        if (uiState.isEntitiesLoading) {
            LoadingIndicator()
        } else {
            CardSection(
                sectionTitle = stringResource(R.string.general_campground),
                cards = uiState.campgrounds,
                onCardClick = onEntityClick
            )
            CardSection(
                sectionTitle = stringResource(R.string.general_activities),
                cards = uiState.activities,
                onCardClick = onEntityClick
            )
        }
        // Gets the gateway even when it is null, together with the points of interest.
        GatewayDetails(recArea, uiState.pointsOfInterest, modifier = Modifier.padding(top = dimens.spacingSmall))
        Spacer(modifier = Modifier.height(dimens.spacingHuge))

    }

}

/**
 * Fixed sample search result whose name, id and type are set inside apply.
 */
private val sampleData = SearchResultItemData().apply {
    name = "Yosemite National Park"
    entityId = "2733294"
    entityType = "recarea"

    val sampleRecArea = Gateway(
        "123",
        37.8651,
        -119.5383,
        "Rec Area",
        "610",
        "BLM",
        null,
        null,
        "Yosemite National Park",
        "Yosemite National Park is in California's Sierra Nevada mountains.",
        emptyList(),
        emptyList(),
        null
    )
}

/**
 * Two fixed campground cards: one with a tag badge and AVAILABLE status, one with no tag badge and
 * ENTER_DATE status.
 */
val sampleCampgrounds = listOf(
    EntityCardUiModel(
        id = "1",
        type = "campground",
        nameText = "Upper Pines Campground",
        subtitle =  "Yosemite Valley",
        countLabel = "238 Cyravia",
        priceText = "$25",
        imageUrl = null,
        rating = 4.5f,
        reviewCount = 320,
        tagBadge = "Available",
        statusBadge = ComposableFactory.AVAILABLE,
        isFavorited =null
    ),
    EntityCardUiModel(
        id = "2",
        type = "campground",
        nameText = "Lower Pines Campground",
        subtitle =  "Yosemite Valley",
        countLabel = "60 Cyravia",
        priceText = "$20",
        imageUrl = null,
        rating = 4.2f,
        reviewCount = 180,
        tagBadge = null,
        statusBadge = ComposableFactory.ENTER_DATE,
        isFavorited =null
    )
)

/** The rec-area page as the activity's content lambda calls it: each callback is one of the activity's methods. */
@Composable
fun facilityScreen(
    facilityId: String,
    uiState: SearchViewModel?,
    onBack: () -> Any?,
    onNavigateEntity: (Any?) -> Any?,
    onOpenGallery: (Any?) -> Any?,
    onOpenDatePicker: () -> Any?,
    onOpenAlerts: () -> Any?,
    onOpenEntrancePass: (Any?) -> Any?,
    onOpenMap: (Any?, Any?) -> Any?,
    onOpenDonation: () -> Any?,
    onShare: () -> Any?,
    onFavoriteTap: () -> Any?,
    onRefresh: ActivityActionRunner,
) {
    // A null view model falls back to the viewModel() default.
    val model = uiState ?: viewModel()
    // Wraps each activity callback. The entrance pass ignores the label it is given and opens the
    // state's entrancePassPath, and only if that path is non-null. The map opens only when both
    // coordinates are non-null. Gallery and photos both open at index 0. Only String events reach
    // onRefresh, with both numbers set to 0, and other event types are dropped.
    FacilityScreen(
        recAreaId = facilityId,
        viewModel = model,
        onBack = { onBack() },
        onEntityClick = { onNavigateEntity(it) },
        onShare = { onShare() },
        onOpenReviews = { onOpenDatePicker() },
        onOpenAlerts = { onOpenAlerts() },
        onEntrancePassCallback = { model.uiState.value.entrancePassPath?.let { onOpenEntrancePass(it) } },
        onMapCallback = { gateway -> if (gateway?.latitude != null && gateway.longitude != null) onOpenMap(gateway.latitude, gateway.longitude) },
        onDonation = { onOpenDonation() },
        onOpenGallery = { onOpenGallery(0) },
        onOpenPhotos = { onOpenGallery(0) },
        onEvent = { event -> (event as? String)?.let { onRefresh(it, 0, 0) } },
    )
}
