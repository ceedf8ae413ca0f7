/*
 * Shows a site-availability alert screen and builds the HTML summary of a campground's booking
 * window. CampsiteBookingScreen collects the view model's state, starts one load, and turns
 * view-model calls into lambdas that it passes, with the action objects, to
 * CampsiteBookingContent. That composable keeps no booking state of its own and draws everything
 * from the JalmeRelUiState it receives. User input goes back through those lambdas to the view
 * model, and each new state recomposes the content. buildSiteSummary reads one booking-window
 * entry and turns its flags and dates into a BookingWindows value of styled text and formatted
 * dates.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.calrotix.JalmeRelViewModel
import app.calrotix.JalmeRelUiState
import app.calrotix.AvailNotificationsActions
import app.components.ScreenHeader
import app.theme.LocalDimens
import app.theme.LocalR1SColors
import app.theme.defaultDimens
import booking.rates.BookingWindows
import booking.rates.BookingWindowsBuilder
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.convertIntegerToOrdinal
import com.seltalor.r1smobile.utilities.titleCased
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYearAtTimezone
import com.seltalor.r1smobile.utilities.dates.isSameOrAfter
import java.util.Date

/**
 * Composes the content from the view model's state flow and the given action objects; it has no
 * local UI logic beyond wiring.
 */
@Composable
fun CampsiteBookingScreen(
    viewModel: JalmeRelViewModel, actionID: AvailNotificationsActions,
    actionTour: AvailNotificationsActions,
    actionSave: AvailNotificationsActions,
    actionNight: AvailNotificationsActions,

    modifier: Modifier = Modifier) {
    // Holding the State rather than its value lets the lambdas below read the newest state when
    // they run, not the state at composition time.
    val uiState = viewModel.uiState.collectAsState()

    // The Unit key runs the load once, when the screen enters composition, and not again on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }

    // Each tap moves the night count by one step; any range checks happen inside adjustNights.
    val onNightsMinus = { viewModel.adjustNights(-1) }
    val onNightsPlus  = { viewModel.adjustNights(+1) }
    val onTourSelected = viewModel::onTourSelected
    val onFlexibleChange = { value: Boolean -> viewModel.changeFlexible(value) }
    // Reads uiState.value at tap time, so it submits the state current at that moment.
    val onSubmit = { viewModel.submit(uiState.value) }
    val onRefresh = { viewModel.refresh() }

    CampsiteBookingContent(
        uiState.value,
        onNightsMinusActions = actionID,
        onNightsPlusActions = actionTour,
        actions = actionSave,
        onNightsMinus = onNightsMinus,
        onNightsPlus = onNightsPlus,
        onTourSelected = onTourSelected,
        onFlexibleChange = onFlexibleChange,
        onSubmit = onSubmit,
        onSave = actionNight,
        onRefresh = onRefresh,
        modifier = modifier
    )
}

/**
 * Receives plain state and callbacks, so it can be previewed or tested without a view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CampsiteBookingContent(
    uiState: JalmeRelUiState,
    onNightsMinusActions: AvailNotificationsActions,
    onNightsPlusActions: AvailNotificationsActions,
    actions: AvailNotificationsActions,
    onNightsMinus: () -> Unit,
    onNightsPlus: () -> Unit,
    onTourSelected: (String) -> Unit,
    onFlexibleChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onSave: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalR1SColors.current
    // Falls back to the default dimensions when none are provided by the theme
    val spacing = LocalDimens.current ?: defaultDimens()
    // The indicator's spinning state comes from uiState.isRefreshing; a pull only calls onRefresh,
    // and the view model must flip isRefreshing for the indicator to show and hide.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.ui01)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ScreenHeader(
                title = stringResource(R.string.site_availability_alerts),
                showBackButton = true,
                onBackClick = onNightsMinusActions
            )
            // weight(1f) gives this box all height left after the header, which keeps the bottom
            // bar pinned below the scrolling area.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .pullRefresh(pullRefreshState)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = spacing.spacingMedium)
                        .padding(bottom = spacing.spacingLarge)
                ) {
                    // The facility summary and its divider appear only when showForm is true,
                    // independently of which block follows.
                    if (uiState.showForm) {
                        FacilitySummary(uiState.facilityName, uiState.facilityDetails, onNightsPlusActions)
                        HorizontalDivider(
                            modifier = Modifier.padding(top = spacing.spacingSmall),
                            thickness = 1.dp,
                            color = colors.brand01
                        )
                    }
                    // The availability form takes precedence; the no-availability message shows
                    // only when the form is hidden and showSavedAlertsBlock is true, and neither
                    // shows when both flags are false.
                    if (uiState.showAvailabilityForm) {
                        AvailabilityForm(
                            uiState.arrivalDate,
                            uiState.numberOfNights,
                            uiState.minNights,
                            uiState.maxNights,
                            uiState.tours,
                            uiState.selectedTour,
                            uiState.isFlexible,
                            uiState.flexibleDays,
                            uiState.siteName,
                            uiState.loopName,
                            uiState.equipmentCount,
                            uiState.guests,
                            uiState.canSubmit,
                            actions,
                            onNightsMinus,
                            onNightsPlus,
                            onTourSelected,
                            onFlexibleChange,
                            onSubmit
                        )
                    } else if (uiState.showSavedAlertsBlock) {
                        NoAvailabilityMessage()
                        HorizontalDivider(
                            modifier = Modifier.padding(top = spacing.spacingMedium),
                            thickness = 1.dp,
                            color = colors.brand01
                        )
                    }
                }
                // Placed after the scrolling column in the same Box, so it draws on top of the
                // content at the top centre.
                PullRefreshIndicator(
                    uiState.isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = colors.refreshIndicator
                )
            }
            // Sits outside the pull-refresh box, so it stays visible and does not scroll with the
            // form.
            AvailabilityBottomBar(
                uiState.isSaveEnabled,
                uiState.saveButtonText,
                onNightsMinusActions,
                onSave,
                onNightsPlusActions
            )
        }
        // Dimmed overlay with a spinner while loading
        if (uiState.loading) {
            // Declared last in the outer Box, so it covers header, content and bottom bar, and its
            // half-transparent background lets the screen show through while a load runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.ui01.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.warningBg)
            }
        }
    }
}

/**
 * Returns null when the entry at placesIndex is null or empty; otherwise it describes only the
 * first window in that entry.
 */
fun BookingWindowsBuilder.buildSiteSummary(
    placesIndex: Int
): BookingWindows? {
    val context: Context = this.context
    val field = bookingWindows[placesIndex]

    // takeIf plus firstOrNull makes an empty collection and a null one give the same null result.
    val window = field?.takeIf { it.isNotEmpty() }?.firstOrNull()

    // Everything below builds strings from this single slot; nothing is shared with other entries.
    return window?.let { releaseSlot ->
        val bookingWindowDays = releaseSlot.bookingWindowDays
        // Sites with a fixed advance-booking window get a different introduction
        val herd =
            if (bookingWindowDays == null) {
                val siteTypePluralized = releaseSlot.siteType?.titleCased()
                val reservationStartHeader = "<p>" + siteTypePluralized + " sites at this campground "
                // A non-empty releaseDay selects the block-release wording with the day turned
                // into an ordinal; otherwise the rolling-period wording is used.
                val blockReleaseHeader =
                    if (!releaseSlot.releaseDay.isNullOrEmpty()) "are block released on the " + releaseSlot.releaseDay?.toIntOrNull()?.convertIntegerToOrdinal() + " of each month:</p>"
                    else "operate on a " + releaseSlot.rollingPeriod + " rolling basis:"
                // The header is an HTML paragraph; the list built below is appended after it.
                reservationStartHeader + blockReleaseHeader
            } else {
                "<p>The site can be booked " + bookingWindowDays + " " + (if (bookingWindowDays == "1") "day" else "days") + " in advance of arrival: </p>"
            }

        // Monthly slots get a fixed two-way list; every other slot gets a list built from a
        // booking-type item plus optional date items.
        val description =
            if (releaseSlot.isMonthly) {
                // For an always-reservable month the list has one item; otherwise it has two,
                // available now followed by the reserve-from date.
                herd + "<ul><li>&nbsp;" +
                        ( if(releaseSlot.isAlwaysReservable){
                            context.getString(R.string.month_always_reservable)
                        } else {
                            context.getString(R.string.available_now) + "</li><li>&nbsp;" +
                                    context.getString(R.string.reserve_month_before, releaseSlot.reservableFrom?.formatMonthDayYear()) }
                                ) +
                        "</li></ul>"
            } else {

                // The unavailable-until item applies only while the current time is still before
                // unavailableUntil; once that moment is reached the reservable range is shown
                // instead.
                val periodicString =
                    if (releaseSlot.unavailableUntil != null && !Date().isSameOrAfter(releaseSlot.unavailableUntil)) {
                        val reservationDate =
                            context.getString(R.string.unavailable_until, releaseSlot.unavailableUntil?.formatMonthNameDayYearAtTimezone())
                        // hideAvailableNow drops the leading available-now item but keeps the
                        // unavailable-until item.
                        if (!releaseSlot.hideAvailableNow) {
                            "<li>&nbsp;" + context.getString(R.string.available_now) + "</li>" + "<li>&nbsp;" + reservationDate + "</li>"
                        } else {
                            "<li>&nbsp;" + reservationDate + "</li>"
                        }

                    } else {
                        // An always-reservable slot past its unavailable date adds no extra item,
                        // so the list holds only the booking-type line.
                        if (!releaseSlot.isAlwaysReservable) {
                            "<li>&nbsp;" + context.getString(
                                R.string.reserve_between,
                                releaseSlot.reservableFrom?.formatMonthNameDayYearAtTimezone().orEmpty(),
                                releaseSlot.reservableTo?.formatMonthNameDayYear().orEmpty()
                            ) + "</li>"
                        } else {
                            ""
                        }
                    }

                // Picks the first list item's text from the slot's mode: window-and-rolling,
                // rolling, or otherwise an unavailable-until line.
                val bookingType = if (releaseSlot.isMonthly) {
                    if (releaseSlot.isAlwaysReservable) {
                        context.getString(R.string.site_behavior_blank_with_bookable_months)
                    } else {
                        context.getString(R.string.site_behavior_blank_with_bookable_months) +
                                " " + context.getString(R.string.reserve_month_before, releaseSlot.reservableFrom?.formatMonthDayYear())
                    }
                } else {
                    // For window-and-rolling slots the window start date wins; the end falls back
                    // to latestArrivalDate when windowEndDate is null.
                    if (releaseSlot.isWindowAndRolling) {
                        if (releaseSlot.windowStartDate != null) {
                            val title = releaseSlot.windowStartDate?.formatMonthNameDayYear()
                            val subject = releaseSlot.windowEndDate?.formatMonthNameDayYear() ?: releaseSlot.latestArrivalDate?.formatMonthNameDayYear()
                            context.getString(R.string.site_window_and_rolling, title, subject)
                        } else if (releaseSlot.reservableFrom != null && releaseSlot.reservableTo != null) {
                            val previousStart = releaseSlot.reservableFrom?.formatMonthNameDayYear()
                            val previousEnd = releaseSlot.reservableTo?.formatMonthNameDayYear()
                            context.getString(R.string.reserve_between, previousStart, previousEnd)
                        } else {
                            context.getString(R.string.monthly_and_rolling_behavior,)
                        }
                    } else {
                        if (releaseSlot.isRolling) {
                            // With an open date, the end shown is the earlier of rollingEndDate
                            // and latestArrivalDate; for example a rolling end ten days before the
                            // latest arrival shows the rolling end.
                            if (releaseSlot.hasWindowOpenDate) {
                                val title = releaseSlot.windowOpenDate?.formatMonthNameDayYear()
                                val archivedDate =
                                    if (releaseSlot.latestArrivalDate != null) {
                                        // A null rollingEndDate, or one on or after
                                        // latestArrivalDate, selects latestArrivalDate.
                                        if (releaseSlot.rollingEndDate == null || !releaseSlot.rollingEndDate!!.before(releaseSlot.latestArrivalDate)) {
                                            releaseSlot.latestArrivalDate?.formatMonthNameDayYear()
                                        } else {
                                            releaseSlot.rollingEndDate?.formatMonthNameDayYear()
                                        }
                                    } else {
                                        // When latestArrivalDate is null, rollingEndDate is used
                                        // as it stands.
                                        releaseSlot.rollingEndDate?.formatMonthNameDayYear()
                                    }
                                context.getString(R.string.site_window_and_rolling, title, archivedDate) + " Select dates for availability."
                            } else {
                                // Rolling slots without an open date and without a rolling end
                                // date produce an empty booking-type item.
                                if(releaseSlot.rollingEndDate!= null){
                                    // Same rule as above: the latest arrival is used only when it
                                    // exists and the rolling end is not before it, so the earlier
                                    // of the two dates is shown.
                                    val archivedDate = if (releaseSlot.latestArrivalDate!= null && !releaseSlot.rollingEndDate!!.before(releaseSlot.latestArrivalDate))
                                    { releaseSlot.latestArrivalDate?.formatMonthNameDayYear() } else {
                                        releaseSlot.rollingEndDate?.formatMonthNameDayYear()
                                    }
                                    val title = context.getString(R.string.rolling_behavior, archivedDate) + " Select dates for availability."
                                    title
                                } else {
                                    ""
                                }

                            }
                        } else {
                            // Slots that are neither window-and-rolling nor rolling fall back to
                            // the unavailable-until wording.
                            val reservationDate = releaseSlot.unavailableUntil?.formatMonthNameDayYear()
                            context.getString(R.string.unavailable_until, reservationDate)
                        }
                    }

                }

                // The booking-type item always comes first, then any date items from
                // periodicString, all inside one list after the header.
                herd + "<ul><li>&nbsp;" + bookingType + "</li>" + periodicString + "</ul>"
            }

        // A null date gives a null field in the result; these values are passed along as plain
        // text, not HTML.
        val maxStay = releaseSlot.maxStayDate?.formatMonthDayYear()
        // Shows a range from earliest arrival to window start, or just the arrival when both
        // format to the same text; with no earliest arrival the field is null.
        val earliestArrival = releaseSlot.earliestArrivalDate?.formatMonthDayYear()?.let { arrival ->
            val departure = releaseSlot.windowStartDate?.formatMonthDayYear()
            if (arrival != departure) context.getString(R.string.date_to_date_alt_format, arrival, departure)
            else arrival
        }
        val startDate = releaseSlot.windowStartDate?.formatMonthDayYear()
        val endDate = releaseSlot.rollingEndDate?.formatMonthDayYear()
        // Compares formatted strings, so two instants on the same day give a single date instead
        // of a range, and two nulls give null.
        val formattedDate = if(startDate!=endDate){ context.getString(R.string.date_to_date_alt_format, startDate, endDate)} else startDate

        // Unlike the ranges above, the latest arrival is passed as a single formatted date.
        val latestArrival = releaseSlot.latestArrivalDate?.formatMonthDayYear()

        // Legacy mode puts blank lines between the <p> and list blocks. &nbsp; keeps a fixed gap
        // before each item's text.
        BookingWindows(
            HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY),
            maxStay,
            earliestArrival,
            formattedDate,
            latestArrival
        )
    }
}
