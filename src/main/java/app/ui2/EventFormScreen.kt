/*
 * Renders the event booking form for a venue reservation from one `VenueBookUiState`, and sends
 * user choices back through callbacks. `EventScreen` collects the view model's state and passes
 * it, along with method references for each choice, to `EventFormContent`. `EventFormContent` only
 * reads state and raises callbacks, so it holds no booking data of its own. The screen has a fixed
 * top bar, a pull-to-refresh scrollable body with the form fields, and a fixed footer with the
 * total and the purchase button. Private extension properties at the end give the state's fields
 * the names the layout uses.
 */
package app.ui2

import com.seltalor.r1smobile.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation3.VenueBookArgsProvider
import app.reservation3.VenueBookUiState
import app.reservation3.VenueReservationViewModel
import app.search.ui2.AppTheme
import app.topbar.AppTopBar
import app.compose2.AlertLevel

object EventFormScreen {
    /**
     * Connects the view model to the stateless form. Each selection callback is a method
     * reference, so the form passes the chosen index straight to the view model.
     */
    @Composable
    @JvmStatic
    fun EventScreen(
        viewModel: VenueReservationViewModel,
        navigationArgs: VenueBookArgsProvider,
        selectionArgs: VenueBookArgsProvider
    ) {
        // `collectAsState()` with no initial value is only defined for `StateFlow`, so `uiState`
        // is one. Reading it through `by` makes this composable recompose on every new state the
        // view model emits.
        val uiState by viewModel.uiState.collectAsState()

        EventFormContent(
            uiState = uiState,
            navigationArgs = navigationArgs,
            selectionArgs = selectionArgs,
            onRefresh = { viewModel.refresh() },
            onEventTypeSelected = viewModel::onEventTypeSelected,
            onTimeSelected = viewModel::onTimeSelected,
            onEventLengthSelected = viewModel::onEventLengthSelected,
            onGroupSizeSelected = viewModel::onGroupSizeSelected,
            onVehicleCountSelected = viewModel::onVehicleCountSelected,
            onPurchaseClick = viewModel::onPurchaseClick
        )
    }

    /**
     * Lays out the screen from the given state and callbacks only. It never changes `uiState`
     * itself; every change goes back through a callback and returns as a new state.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    @JvmStatic
    fun EventFormContent(
        uiState: VenueBookUiState,
        navigationArgs: VenueBookArgsProvider,
        selectionArgs: VenueBookArgsProvider,
        onRefresh: () -> Unit,
        onEventTypeSelected: (Int) -> Unit,
        onTimeSelected: (Int) -> Unit,
        onEventLengthSelected: (Int) -> Unit,
        onGroupSizeSelected: (Int) -> Unit,
        onVehicleCountSelected: (Int) -> Unit,
        onPurchaseClick: () -> Unit
    ) {
        // The indicator's spinning state comes from `uiState.isRefreshing`, not from local state.
        // After a pull calls `onRefresh`, the spinner shows until the view model emits a state
        // with that flag cleared.
        val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)
        // `horizontalPadding` (20dp) also serves as the vertical padding around the section
        // headers below, so changing it changes both.
        val horizontalPadding = 20.dp
        val sectionSpacing = 10.dp
        val fieldSpacing = 8.dp

        // Using AppTheme
        val colors = AppTheme.colors

        Column(modifier = Modifier.fillMaxSize().background(colors.background, RectangleShape)) {
            AppTopBar(title = stringResource(R.string.event_details_title), args = navigationArgs)
            HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = colors.divider)

            // `weight(1f)` gives this box all the height left between the top bar and the footer.
            // The calendar row and purchase button therefore stay pinned at the bottom while only
            // the form scrolls.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().pullRefresh(pullRefreshState)) {
                // The scroll container sits inside the `pullRefresh` box. Scrolling past the top
                // passes through nested scrolling to the refresh gesture, so a pull only triggers
                // a refresh when the form is already scrolled to the top.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = sectionSpacing)
                ) {

                    // --- RESERVATION DETAILS ---
                    Text(
                        text = uiState.title,
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding, vertical = horizontalPadding)
                            .fillMaxWidth()
                            .semantics(mergeDescendants = false) { contentDescription = uiState.title },
                        style = TextStyle(color = colors.text01, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    )
                    Text(
                        text = uiState.description,
                        modifier = Modifier.padding(horizontal = horizontalPadding).padding(bottom = fieldSpacing),
                        style = TextStyle(color = colors.text02, fontSize = 14.sp)
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth(),
                        color = colors.divider
                    )

                    // The warning banner appears only when `showApprovalWarning` is true, with
                    // section spacing above and below it. Otherwise nothing takes up space here.
                    if (uiState.showWarning) {
                        StatusBanner(
                            message = stringResource(R.string.venuebooking_anytime_for_free_single_rv404_chukar_campsi),
                            level = AlertLevel.WARNING,
                            modifier = Modifier
                                .padding(horizontal = horizontalPadding)
                                .padding(top = sectionSpacing, bottom = sectionSpacing)
                        )
                    }

                    // --- EVENT TYPE ---
                    Text(
                        stringResource(R.string.venue_event_name),
                        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = horizontalPadding),
                        style = TextStyle(
                            color = colors.text01,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 14.sp
                        )
                    )
                    // The chosen event type is reported as an `Int` index through
                    // `onEventTypeSelected`. The new selection shows only after the view model
                    // emits an updated state.
                    optionsDropdown(
                        placeholderText = stringResource(R.string.venue_event_name),
                        value = uiState.eventTypes,
                        options = uiState.selectedEventTypeIndex,
                        onOptionSelected = onEventTypeSelected,
                        iconResId = R.drawable.ic_badge,
                        iconColor = colors.iconColor, // Uses AppTheme
                        modifier = Modifier.padding(horizontal = horizontalPadding)
                    )

                    Text(
                        stringResource(R.string.venue_event_type),
                        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = horizontalPadding),
                        style = TextStyle(
                            color = colors.text01,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 14.sp
                        )
                    )
                    // Shows `dateDisplay` as text. It receives `selectionArgs` rather than the
                    // `navigationArgs` used by the top bar.
                    selectionField(
                        label = stringResource(R.string.event_form_date_label),
                        value = uiState.selectionText,
                        args = selectionArgs,
                        modifier = Modifier.padding(horizontal = horizontalPadding)
                    )

                    // --- EVENT TIME ---
                    Text(
                        stringResource(R.string.venue_time),
                        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = horizontalPadding),
                        style = TextStyle(
                            color = colors.text01,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 14.sp
                        )
                    )
                    // `usePrefixLogic` is true only while `timeLabels` has at least one entry.
                    // With an empty list it is false.
                    optionsDropdown(
                        placeholderText = stringResource(R.string.venue_time),
                        value = uiState.timeOptions,
                        options = uiState.selectedTimeIndex,
                        onOptionSelected = onTimeSelected,
                        iconResId = R.drawable.ic_arrow_down,
                        iconColor = colors.iconColor,
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        usePrefixLogic = uiState.timeOptions.isNotEmpty()
                    )

                    // --- EVENT LENGTH ---
                    if (uiState.showEventLength) {
                        // Shown only when `showEventLength` is true. The picker gets the current
                        // `selectedEventLength` and `maxEventLengthValue`, and reports changes
                        // through `onEventLengthSelected`.
                        numberPicker(
                            placeholderText = stringResource(R.string.event_length),
                            value = uiState.eventLength,
                            options = uiState.eventLengthOptions,
                            onValueChange = onEventLengthSelected,
                            modifier = Modifier.padding(horizontal = horizontalPadding)
                        )
                    }

                    // --- GROUP SIZE ---
                    if (uiState.showGroupSize) {
                        // Shown only when `showGroupSize` is true. It is built the same way from
                        // `selectedGroupSize` and `maxGroupSizeValue`, and reports through
                        // `onGroupSizeSelected`.
                        numberPicker(
                            placeholderText = stringResource(R.string.group_size),
                            value = uiState.groupSize,
                            options = uiState.groupSizeOptions,
                            onValueChange = onGroupSizeSelected,
                            modifier = Modifier.padding(horizontal = horizontalPadding)
                        )
                    }

                    // --- NUM VEHICLES ---
                    if (uiState.showVehicleCount) {
                        // Shown only when `showVehicleCount` is true. It uses
                        // `selectedVehicleCount` and `maxVehicleCountValue`, and reports through
                        // `onVehicleCountSelected`.
                        numberPicker(
                            placeholderText = stringResource(R.string.num_vehicles),
                            value = uiState.vehicleCount,
                            options = uiState.vehicleCountOptions,
                            onValueChange = onVehicleCountSelected,
                            modifier = Modifier.padding(horizontal = horizontalPadding)
                        )
                    }
                }

                // Declared after the scrolling column in the same `Box`, so it draws on top of the
                // form at the top centre instead of pushing the content down.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }

            // --- CALENDAR ---
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding, vertical = fieldSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.calendar_selection),
                    style = TextStyle(color = colors.text01, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                )
                // The weighted spacer takes all the free width in the row. This keeps the label at
                // the left edge and pushes the total to the right edge.
                Spacer(Modifier.weight(1f))

                // Shows `totalFormatted` exactly as the view model formats it. This layout does no
                // arithmetic or formatting of its own.
                Text(
                    text = uiState.summaryText,
                    textAlign = TextAlign.End,
                    style = TextStyle(color = colors.text01, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                )
            }

            // Enabled from `purchaseEnabled` and shown as selected from `isSubmitting`. Its click
            // goes straight to `onPurchaseClick`.
            CardComposable(
                text = stringResource(R.string.purchase_permit),
                enabled = uiState.isPurchaseEnabled,
                selected = uiState.isPurchaseInProgress,
                onClick = onPurchaseClick,
                modifier = Modifier.padding(horizontal = horizontalPadding).padding(bottom = sectionSpacing)
            )
        }
    }
}

/**
 * These private extensions exist only in this file. They map the names used by the layout onto the
 * state's real fields; for example, `summaryText` reads `totalFormatted`.
 */
private val VenueBookUiState.title get() = venueTitle
private val VenueBookUiState.description get() = subtitle
private val VenueBookUiState.showWarning get() = showApprovalWarning
private val VenueBookUiState.eventTypes get() = eventTypeLabels
private val VenueBookUiState.selectionText get() = dateDisplay
private val VenueBookUiState.timeOptions get() = timeLabels
private val VenueBookUiState.eventLength get() = selectedEventLength
private val VenueBookUiState.eventLengthOptions get() = maxEventLengthValue
private val VenueBookUiState.groupSize get() = selectedGroupSize
private val VenueBookUiState.groupSizeOptions get() = maxGroupSizeValue
private val VenueBookUiState.vehicleCount get() = selectedVehicleCount
private val VenueBookUiState.vehicleCountOptions get() = maxVehicleCountValue
private val VenueBookUiState.summaryText get() = totalFormatted
private val VenueBookUiState.isPurchaseEnabled get() = purchaseEnabled
private val VenueBookUiState.isPurchaseInProgress get() = isSubmitting
