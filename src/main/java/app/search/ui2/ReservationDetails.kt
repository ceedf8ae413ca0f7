/*
 * Draws the detail screen for one reservation from a view model's state and sends every user
 * action out through callbacks, so it does no navigation or data work itself.
 * ReservationDetailsScreen collects the view model's state and calls loadTickets on each resume.
 * It passes that state, plus a refresh lambda that calls the same load, to
 * ReservationDetailsContent. The content keeps only its own pull-refresh and scroll state. It
 * stacks a top bar with a share action, a weighted pull-to-refresh scrolling body that shows
 * either a spinner or the full details, and a modify/cancel bar pinned below the body. InfoRow
 * formats the bold-label rows used in the details.
 */
package app.search.ui2

import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.TicketFacility
import com.seltalor.r1smobile.model.canceledReservationStatus
import com.seltalor.r1smobile.utilities.dates.getColorFromAttr
import com.seltalor.r1smobile.utilities.isDarkMode
import com.bumptech.glide.Glide
import app.search.ui2.AppTheme
import app.coroutines2.ReservationViewModel
import app.coroutines2.ReservationTicketDetailUiState
import app.components.AppTopBar
import com.seltalor.r1smobile.R

/**
 * Entry point that binds a ReservationViewModel to the stateless content. Each callback is passed
 * through unchanged, though three take new names on the way down: onSeeFacilityInfo becomes
 * onFacilityInfo, onDirectionsToWaypoint becomes onDirections and onRateReview becomes onReview.
 */
@Composable
fun ReservationDetailsScreen(
    reservationNumber: String,
    viewModel: ReservationViewModel,
    onBack:                () -> Unit,
    onViewTicket:          (String, ReservationBase?) -> Unit,
    onRequestRefund:       (String, ReservationBase?) -> Unit,
    onSeeFacilityInfo:     (TicketFacility?) -> Unit,
    onDirectionsToWaypoint:(String, ReservationBase?) -> Unit,
    onCallFacility:        (TicketFacility?) -> Unit,
    onModifyReservation:   (String) -> Unit,
    onCancelReservation:   (String, ReservationBase?) -> Unit,
    onRateReview:          (String, ReservationBase?) -> Unit,
    onShare:               (String) -> Unit,
) {
    // collectAsState with no initial value requires a StateFlow, and the delegated read makes the
    // screen recompose on every emitted state.
    val state by viewModel.state.collectAsState()

    // Reload the reservation whenever the screen comes back to the foreground
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // ON_RESUME also fires when the screen first reaches the resumed state, so this one effect
        // performs the initial load as well as reloads after returning to the screen.
        viewModel.loadTickets(reservationNumber)
    }

    // The refresh lambda reloads the same reservation number, so pull-to-refresh and resume share
    // a single load path in the view model.
    ReservationDetailsContent(
        uiState = state,
        reservationNumber = reservationNumber,
        onBack = onBack,
        onRefresh = { viewModel.loadTickets(reservationNumber) },
        onViewTicket = onViewTicket,
        onRequestRefund = onRequestRefund,
        onFacilityInfo = onSeeFacilityInfo,
        onDirections = onDirectionsToWaypoint,
        onCallFacility = onCallFacility,
        onModifyReservation = onModifyReservation,
        onCancelReservation = onCancelReservation,
        onReview = onRateReview,
        onShare = onShare,
    )
}

/**
 * Opt-in is needed because pullRefresh and rememberPullRefreshState come from the experimental
 * material (not material3) API. The composable reads everything from uiState and only reports
 * clicks, so it can be previewed or tested with a hand-built state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReservationDetailsContent(
    uiState: ReservationTicketDetailUiState,
    reservationNumber: String,
    onBack:               () -> Unit,
    onRefresh:            () -> Unit,
    onViewTicket:         (String, ReservationBase?) -> Unit,
    onRequestRefund:      (String, ReservationBase?) -> Unit,
    onFacilityInfo:       (TicketFacility?) -> Unit,
    onDirections:         (String, ReservationBase?) -> Unit,
    onCallFacility:       (TicketFacility?) -> Unit,
    onModifyReservation:  (String) -> Unit,
    onCancelReservation:  (String, ReservationBase?) -> Unit,
    onReview:             (String, ReservationBase?) -> Unit,
    onShare:              (String) -> Unit,
) {
    // The refreshing flag comes from uiState, so the view model must set isRefreshing back to
    // false once loadTickets finishes. onRefresh runs when the user releases a pull past the
    // threshold.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    val scrollState = rememberScrollState()
    // Despite its name, this holds the theme background color, and it paints the whole screen
    // column.
    val primaryColor = MaterialTheme.colorScheme.background
    // The context is needed both for formatted share text and for resolving the theme attribute
    // colors below.
    val context = LocalContext.current

    // The column stacks the top bar, then the weighted body, then the optional bottom bar. Only
    // the body scrolls.
    Column(Modifier.fillMaxSize().background(primaryColor)) {
        // The share lambda builds its text when clicked, formatting share_reservation with
        // screenMainName from the uiState of the last recomposition.
        AppTopBar(
            title = stringResource(R.string.reservation_details),
            showBackButton = true,
            onBackClick = onBack,
            showDivider = true,
            actions = {
                IconButton(onClick = {
                    onShare(context.getString(R.string.share_reservation, uiState.screenMainName))
                }) {
                    Icon(Icons.Filled.Share, contentDescription = "Share")
                }
            },
        )

        // weight(1f) gives the body all height left over after the top bar and bottom bar, which
        // keeps the modify/cancel bar on screen however long the details are.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // pullRefresh wraps the scrolling column, so a downward drag starts a refresh only
            // once the column is scrolled to its top and the drag would otherwise overscroll.
            Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                // The bottom padding comes after verticalScroll, so it adds space at the end of
                // the scrolled content rather than around the viewport.
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(bottom = 8.dp)
                ) {
                    // Only isLoading hides the details. isRefreshing leaves the current content
                    // visible while a reload runs.
                    if (!uiState.isLoading) {
                        // Both colors are resolved from theme attributes through the context on
                        // every recomposition of this branch.
                        val dividerColor = Color(getColorFromAttr(context, R.attr.dividerColor))
                        val accentColor = Color(getColorFromAttr(context, R.attr.accentColor))

                        // Canceled banner
                        if (uiState.orderReservation?.status == canceledReservationStatus &&
                            uiState.orderReservation.canceledDate != null
                        ) {
                            // The banner needs two conditions: the status must equal
                            // canceledReservationStatus and canceledDate must be non-null. A
                            // canceled status without a date shows no banner.
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .background(Color(0xFFD32F2F))
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                            ) {
                                Text(
                                    text = stringResource(R.string.reservation_canceled),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                )
                            }
                        }

                        // Hero image
                        Box(Modifier.fillMaxWidth().height(175.dp)) {
                            // The URL is read once so the factory and update lambdas load the same
                            // value. Glide.into on the same ImageView replaces any earlier request
                            // for that view.
                            val imageUrl = uiState.previewImageUrl
                            AndroidView(
                                factory = { viewContext ->
                                    ImageView(viewContext).apply {
                                        // CENTER_CROP scales the image to cover the full 175dp box
                                        // and crops whatever overflows.
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        Glide.with(viewContext).load(imageUrl).into(this)
                                    }
                                },
                                update = { view -> Glide.with(view).load(imageUrl).into(view) },
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                        HorizontalDivider(thickness = 1.dp, color = dividerColor)

                        Column(Modifier.background(MaterialTheme.colorScheme.background)) {
                            // Facility info / call facility
                            Row(
                                Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                            ) {
                                // IntrinsicSize.Min on the row lets fillMaxHeight size the
                                // dividers and buttons to the tallest button instead of expanding
                                // without bound. The order is divider, button, divider, button,
                                // with no trailing divider.
                                VerticalDivider(Modifier.fillMaxHeight(), thickness = 1.dp, color = dividerColor)
                                TextButton(
                                    onClick = { onFacilityInfo(uiState.facility) },
                                    modifier = Modifier.weight(1f).fillMaxHeight(),
                                    contentPadding = PaddingValues(2.dp),
                                ) {
                                    Text(text = stringResource(R.string.facility_info), color = accentColor)
                                }
                                VerticalDivider(Modifier.fillMaxHeight(), thickness = 1.dp, color = dividerColor)
                                // noPhone is true for a null facility, a null phone or an empty
                                // phone, and it disables only the call button. Facility info stays
                                // enabled and may receive a null facility.
                                val noPhone = uiState.facility?.facilityPhone.isNullOrEmpty()
                                TextButton(
                                    onClick = { onCallFacility(uiState.facility) },
                                    modifier = Modifier.weight(1f).fillMaxHeight(),
                                    enabled = !noPhone,
                                    contentPadding = PaddingValues(2.dp),
                                ) {
                                    Text(text = stringResource(R.string.call_facility), color = accentColor)
                                }
                            }
                            HorizontalDivider(thickness = 1.dp, color = dividerColor)

                            // Attraction/Facility header
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp)
                            ) {
                                // The main name is always drawn. The sub name below it appears
                                // only when it is non-empty.
                                Text(
                                    text = uiState.screenMainName,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                if (uiState.screenSubName.isNotEmpty()) {
                                    Text(
                                        text = uiState.screenSubName,
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 14.sp,
                                    )
                                }
                            }

                            // Action buttons
                            if (uiState.showRefundButton) {
                                // Shown only when showRefundButton is set. The callback receives
                                // the route's reservation number and the possibly null
                                // orderReservation.
                                OutlinedButton(
                                    onClick = { onRequestRefund(reservationNumber, uiState.orderReservation) },
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                    shape = RoundedCornerShape(5),
                                ) {
                                    Text(text = stringResource(R.string.refund))
                                }
                            }

                            // isPast() != true also holds when orderReservation is null, so the
                            // ticket button shows before the reservation has loaded, and for any
                            // reservation that is not past.
                            if (uiState.orderReservation?.isPast() != true) {
                                // This check compares the status against the literal "CANCELLED"
                                // ignoring case, separately from the banner's constant. For
                                // example, "Cancelled" disables the button, while a null status
                                // leaves it enabled.
                                val isCancelled =
                                    uiState.orderReservation?.status?.equals("CANCELLED", ignoreCase = true) == true
                                Button(
                                    onClick = { onViewTicket(reservationNumber, uiState.orderReservation) },
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                    enabled = !isCancelled,
                                    shape = RoundedCornerShape(5),
                                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                                ) {
                                    Text(text = stringResource(R.string.view_tickets))
                                }
                            }

                            // Review section for past visits
                            if (uiState.orderReservation != null && uiState.orderReservation.isPast()) {
                                // This row appears only for a non-null past reservation, which is
                                // the exact opposite of the ticket button's condition for a loaded
                                // reservation. So a loaded reservation shows exactly one of the
                                // two. The whole row, icon and text, is clickable.
                                Row(
                                    Modifier
                                        .padding(horizontal = 12.dp, vertical = 8.dp)
                                        .clickable { onReview(reservationNumber, uiState.orderReservation) },
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The star is tinted yellow in dark mode and with the
                                    // secondary color otherwise.
                                    Icon(
                                        painter = painterResource(R.drawable.star),
                                        contentDescription = "Star",
                                        modifier = Modifier.size(16.dp),
                                        tint = if (isDarkMode()) Color.Yellow else MaterialTheme.colorScheme.secondary,
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    Text(
                                        text = stringResource(R.string.reviews),
                                        color = MaterialTheme.colorScheme.secondary,
                                        fontSize = 12.sp,
                                    )
                                }
                            }

                            // Reservation number
                            val reservationText = buildAnnotatedString {
                                // The bold label is a fixed English string and does not come from
                                // resources.
                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Reservation: ") }
                                // The number comes from orderReservation, not from the
                                // reservationNumber parameter, so a null reservation renders just
                                // "#".
                                append("#" + (uiState.orderReservation?.reservationNumber ?: ""))
                            }
                            // Modifier order matters here. The first padding makes an 8dp gap
                            // outside the surface band, and the padding after background is inner
                            // spacing on the surface color.
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(12.dp)
                            ) {
                                Text(
                                    text = reservationText,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp,
                                )
                            }

                            // Details rows
                            if (uiState.orderReservation?.orderDetails?.tourDate != null) {
                                // The long date heading appears only when tourDate is non-null. It
                                // is built by orderReservation's own datesDescriptionLong.
                                Text(
                                    text = uiState.orderReservation.datesDescriptionLong(),
                                    modifier = Modifier.padding(horizontal = 12.dp).padding(top = 16.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp)) {
                                val time = uiState.orderReservation?.orderDetails?.tourStart
                                // weight(1f) makes the time row take all free width, which pushes
                                // the ticket count to the trailing edge.
                                InfoRow("Time:", " $time", Modifier.weight(1f))
                                // Here the value also carries a leading space to separate it from
                                // the label.
                                InfoRow(label = "Number of Tickets:", value = " ${uiState.numberOfTickets}")
                            }
                            // The vertical padding sits outside the line, spacing the divider away
                            // from the rows above and below it.
                            HorizontalDivider(Modifier.padding(vertical = 8.dp), thickness = 1.dp, color = dividerColor)

                            // Attraction details
                            if (uiState.tour != null) {
                                // Copying tour into a local lets the property reads below go
                                // through without repeated uiState access.
                                val tour = uiState.tour
                                Text(
                                    text = stringResource(R.string.tour_details),
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                                // Only an explicit true shows "Yes". Null and false both show
                                // "No".
                                InfoRow("Accessible:", " ${if (tour.isAccessible == true) "Yes" else "No"}", Modifier.padding(horizontal = 12.dp))
                                InfoRow("Effort:", " ${tour.physicalEffort}", Modifier.padding(horizontal = 12.dp))
                                // A duration of 90 renders " 90 minutes". A null duration leaves
                                // only the leading space.
                                InfoRow("Duration:", " ${tour.tourDuration?.let { "$it minutes" } ?: ""}", Modifier.padding(horizontal = 12.dp))
                                // A non-empty distance such as "2.5" renders " 2.5 miles". An
                                // empty string stays empty with no unit.
                                InfoRow("Distance:", " ${if (!tour.distance.isNullOrEmpty()) "${tour.distance} miles" else "${tour.distance}"}", Modifier.padding(horizontal = 12.dp))
                            }

                            // Payment summary table
                            Box(
                                Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The section header reuses the view_ticket string in upper case,
                                // centered on a full-width surface strip.
                                Text(
                                    text = stringResource(R.string.view_ticket).uppercase(),
                                    modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                            // Entries come in label/value pairs; bold markup on the label applies to both
                            for (i in uiState.paymentSummary.indices step 2) {
                                // The guard drops a trailing unpaired entry. For example, 5
                                // entries give i = 0, 2, 4, so the pairs are (0,1) and (2,3), and
                                // index 4 is skipped.
                                if (i + 1 < uiState.paymentSummary.size) {
                                    val label = uiState.paymentSummary[i]
                                    val value = uiState.paymentSummary[i + 1]
                                    // Boldness is decided from the label alone and applied to both
                                    // texts. Only the exact "<b>" and "</b>" substrings are
                                    // removed, so any other markup shows as literal text.
                                    val isBold = label.text.orEmpty().contains("<b>")
                                    // SpaceBetween pins the label to the start edge and the value
                                    // to the end edge of each row.
                                    Row(
                                        Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                    ) {
                                        Text(
                                            label.text.orEmpty().replace("<b>", "").replace("</b>", ""),
                                            color = AppTheme.colors.text01,
                                            fontSize = 14.sp,
                                            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                                        )
                                        Text(
                                            value.text.orEmpty().replace("<b>", "").replace("</b>", ""),
                                            color = AppTheme.colors.text01,
                                            fontSize = 14.sp,
                                            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                                        )
                                    }
                                }
                            }
                            // The spacer leaves room at the end of the scrolled content so the
                            // last payment row isn't flush with the bottom bar.
                            Spacer(Modifier.height(16.dp))
                        }
                    } else {
                        // The spinner replaces the whole details body while loading, and it sits
                        // inside the pull-refresh scroll column. The top bar still renders, and so
                        // does the bottom bar when showModifyCancel is set.
                        Box(Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
            }
        }

        // Bottom actions
        if (uiState.showModifyCancel) {
            // The bottom bar depends only on showModifyCancel, not on isLoading. It is outside the
            // weighted body, so it never scrolls.
            HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
            Row(
                Modifier.fillMaxWidth().padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Modify passes only the reservation number, while cancel also passes the possibly
                // null orderReservation. Both borders resolve the accent attribute again on each
                // recomposition.
                OutlinedButton(
                    onClick = { onModifyReservation(reservationNumber) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, Color(getColorFromAttr(context, R.attr.accentColor))),
                    contentPadding = PaddingValues(2.dp),
                ) {
                    Text(text = stringResource(R.string.modify))
                }
                // Both buttons take weight(1f) inside a row spaced by 8dp, so they split the width
                // evenly.
                OutlinedButton(
                    onClick = { onCancelReservation(reservationNumber, uiState.orderReservation) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, Color(getColorFromAttr(context, R.attr.accentColor))),
                    contentPadding = PaddingValues(2.dp),
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
            }
        }
    }
}

// Helper composable for label: value rows
@Composable
private fun InfoRow(label: String, value: String, modifier: Modifier = Modifier) {
    // Label bold + value regular
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append(label) }
        // The value is appended exactly as given, so each caller adds its own leading space to
        // separate it from the label.
        append(value)
    }
    // Every info row shares the text02 color and 12sp size. The caller's modifier controls padding
    // and width.
    Text(text = annotatedString, modifier = modifier, color = AppTheme.colors.text02, fontSize = 12.sp)
}
