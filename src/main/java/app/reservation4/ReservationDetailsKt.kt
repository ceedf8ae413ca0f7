/*
 * Builds the reservation details screen in Jetpack Compose from a ReservationDetailUiState emitted
 * by ReservationViewModel. ReservationDetailsScreen handles the view model: it collects stateFlow,
 * asks for a load on every resume and turns pull-to-refresh into viewModel.refresh.
 * ReservationDetailsContent holds no state of its own and only reads the state and calls the
 * lambdas it is given. While isLoading is true the scroll area shows a spinner and the share
 * action is hidden. Otherwise it draws a cancellation banner, an HTML header, facility buttons,
 * names, ticket or review actions, dates, tour facts and a payment summary, with a modify/cancel
 * bar pinned underneath when showModifyCancel is set.
 */
package app.reservation4

import android.content.Context
import android.webkit.WebView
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
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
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
import app.theme.LocalAppColors
import app.ui.compose3.AppTopBar
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.torsatia.ReservationViewModel
import java.util.Locale
import com.seltalor.r1smobile.R

/**
 * Builds one AnnotatedString whose first span is the label in semi-bold and whose remainder is the
 * value in normal weight, so both wrap as a single Text in the 12sp secondary colour. The modifier
 * goes straight onto the Text, which lets a caller inside a Row give it a weight.
 */
@Composable
fun LabeledText(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
            append(label)
        }
        append(value)
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = LocalAppColors.current.textSecondary,
        fontSize = 12.sp
    )
}

/**
 * Entry point that ties the view model to ReservationDetailsContent and passes every navigation
 * callback through unchanged, so the content itself only receives plain state and lambdas.
 */
@Composable
fun ReservationDetailsScreen(
    reservationId: String,
    viewModel: ReservationViewModel,
    onBack: () -> Unit,
    onViewTicket: (String, ReservationBase?) -> Unit,
    onRequestRefund: (String, ReservationBase?) -> Unit,
    onFacilityInfo: (TicketFacility?, ReservationBase?) -> Unit,
    onDirections: (TicketFacility?, ReservationBase?) -> Unit,
    onCallFacility: (String?) -> Unit,
    onModifyReservation: (String) -> Unit,
    onCancelReservation: (String, ReservationBase?) -> Unit,
    onReview: (String, ReservationBase?) -> Unit,
    onShare: (Context) -> Unit
) {
    // collectAsState subscribes to stateFlow and triggers recomposition on each new emission;
    // reading .value below hands the latest snapshot to the content.
    val uiState = viewModel.stateFlow.collectAsState()

    // Reload the reservation every time the screen comes back to the foreground
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // ON_RESUME is also delivered when the screen is first shown, so this call doubles as the
        // initial load and no separate launch effect is needed.
        viewModel.loadReservation(reservationId)
    }

    // Resume goes to loadReservation while pull-to-refresh goes to viewModel.refresh; the content
    // only ever sees the onRefresh lambda, not the view model.
    ReservationDetailsContent(
        uiState = uiState.value,
        reservationId = reservationId,
        onBack = onBack,
        onRefresh = { viewModel.refresh(reservationId) },
        onViewTicket = onViewTicket,
        onRequestRefund = onRequestRefund,
        onFacilityInfo = onFacilityInfo,
        onDirections = onDirections,
        onCallFacility = onCallFacility,
        onModifyReservation = onModifyReservation,
        onCancelReservation = onCancelReservation,
        onReview = onReview,
        onShare = onShare
    )
}

/**
 * The opt-in is required because pullRefresh and rememberPullRefreshState come from the Material
 * (not Material3) pull-refresh API, which is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReservationDetailsContent(
    uiState: ReservationDetailUiState,
    reservationId: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onViewTicket: (String, ReservationBase?) -> Unit,
    onRequestRefund: (String, ReservationBase?) -> Unit,
    onFacilityInfo: (TicketFacility?, ReservationBase?) -> Unit,
    onDirections: (TicketFacility?, ReservationBase?) -> Unit,
    onCallFacility: (String?) -> Unit,
    onModifyReservation: (String) -> Unit,
    onCancelReservation: (String, ReservationBase?) -> Unit,
    onReview: (String, ReservationBase?) -> Unit,
    onShare: (Context) -> Unit
) {

    // refreshing is taken from uiState.isRefreshing on every recomposition, so the gesture state
    // follows the view model rather than a local flag; onRefresh fires once the user pulls past
    // the threshold and releases.
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)
    // Remembered so the scroll position survives recompositions, including those caused by a
    // refresh emitting new state.
    val scrollState = rememberScrollState()
    val backgroundColor = MaterialTheme.colorScheme.background
    // The context is needed by the share callback and by every getColorFromAttr lookup further
    // down.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // The trailing lambda is the top bar's action slot; the share button is only placed there
        // once isLoading is false.
        AppTopBar(
            title = stringResource(R.string.reservation_details_title),
            showBack = true,
            onBack = onBack,
            showDivider = true
        ) {
            // While loading, the action slot is left empty, so share can only be invoked after a
            // state with data has arrived.
            if (!uiState.isLoading) {
                IconButton(onClick = { onShare(context) }) {
                    Icon(imageVector = Icons.Default.Share, contentDescription = null)
                }
            }
        }

        // weight(1f) gives this box all the height left between the top bar and the optional
        // modify/cancel bar, which keeps that bar pinned at the bottom while only this area
        // scrolls.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // pullRefresh sits on the outer box and verticalScroll on the inner column, so the
            // column's nested scroll events reach the refresh gesture when the column is already
            // at its top.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(bottom = 8.dp)
                ) {

                    if (!uiState.isLoading) {
                        // Divider and icon colours are resolved from theme attributes and wrapped
                        // in Color; the same icon attribute is used again for the borders of the
                        // bottom buttons.
                        val dividerColor = Color(getColorFromAttr(context, 2130968994))
                        val iconColor = Color(getColorFromAttr(context, 2130968982))

                        // The banner needs both a status equal to canceledReservationStatus and a
                        // non-null canceledDate; a canceled reservation without a date shows no
                        // banner, and a null reservation skips it entirely.
                        uiState.orderReservation?.let { res ->
                            if (res.status == canceledReservationStatus && res.canceledDate != null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color(0xFFD32F2F))
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                ) {
                                    Text(
                                        text = stringResource(R.string.reservation_canceled_label),
                                        color = Color.White,
                                        fontSize = 14.sp
                                    )
                                }
                            }
                        }

                        // The fixed 175dp height matters because verticalScroll gives its children
                        // an unbounded maximum height; fillMaxSize on the AndroidView then fills
                        // this bounded box.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(175.dp)
                        ) {
                            AndroidView(
                                factory = { viewContext ->
                                    WebView(viewContext).apply {
                                        // The factory runs when the WebView is created, so the
                                        // header markup is loaded at that point; a null headerHtml
                                        // becomes an empty document. loadData takes the HTML as a
                                        // string with the given MIME type and encoding rather than
                                        // as a URL.
                                        loadData(uiState.headerHtml.orEmpty(), "text/html", "UTF-8")
                                    }
                                },
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        HorizontalDivider(thickness = 1.dp, color = dividerColor)

                        Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                            // IntrinsicSize.Min makes the row as tall as its tallest child's
                            // minimum intrinsic height, which lets the dividers and buttons using
                            // fillMaxHeight stretch to that height instead of measuring against
                            // unbounded space.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                VerticalDivider(
                                    modifier = Modifier.fillMaxHeight(),
                                    thickness = 1.dp,
                                    color = dividerColor
                                )
                                // This button is never disabled; with a null facility the callback
                                // simply receives null together with the current reservation.
                                TextButton(
                                    onClick = { onFacilityInfo(uiState.facility, uiState.orderReservation) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Info,
                                        contentDescription = null,
                                        tint = iconColor
                                    )
                                }
                                VerticalDivider(
                                    modifier = Modifier.fillMaxHeight(),
                                    thickness = 1.dp,
                                    color = dividerColor
                                )
                                // Calling is only possible when the facility has a phone number
                                val facilityPhone = uiState.facility?.facilityPhone
                                // enabled uses the phone read during composition, so a null or
                                // empty number disables the button; the click lambda reads the
                                // phone from uiState again when tapped.
                                TextButton(
                                    onClick = { onCallFacility(uiState.facility?.facilityPhone) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    enabled = !facilityPhone.isNullOrEmpty(),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Phone,
                                        contentDescription = null,
                                        tint = iconColor
                                    )
                                }
                            }

                            HorizontalDivider(thickness = 1.dp, color = dividerColor)

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp)
                            ) {
                                // The main name is always shown; the subtitle below is added only
                                // for a non-empty screenSubName, so a blank subtitle also leaves
                                // out its 2dp top padding.
                                Text(
                                    text = uiState.screenMainName,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )

                                // Subtitle
                                if (uiState.screenSubName.length > 0) {
                                    Text(
                                        text = uiState.screenSubName,
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 14.sp
                                    )
                                }
                            }

                            // Action buttons
                            if (uiState.showRefundButton) {
                                // Shown only when showRefundButton is set; the reservation passed
                                // along may be null.
                                OutlinedButton(
                                    onClick = { onRequestRefund(reservationId, uiState.orderReservation) },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                ) {
                                    Text(text = "Request Refund")
                                }
                            }

                            // isPast() != true counts a null reservation as not past, so View
                            // Ticket appears even before orderReservation is known. The review
                            // link below uses == true, so for null, false and true exactly one of
                            // the two is drawn.
                            if (uiState.orderReservation?.isPast() != true) {
                                // The status is compared with "CANCELLED" ignoring case, so
                                // "cancelled" also disables the button; a null reservation or
                                // status leaves it enabled.
                                val isCancelled = uiState.orderReservation?.status
                                    ?.equals("CANCELLED", ignoreCase = true) == true
                                Button(
                                    onClick = { onViewTicket(reservationId, uiState.orderReservation) },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                    enabled = !isCancelled,
                                    shape = RoundedCornerShape(4.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = MaterialTheme.colorScheme.primary
                                    )
                                ) {
                                    Text(text = "View Ticket")
                                }
                            }

                            if (uiState.orderReservation?.isPast() == true) {
                                // The whole row is clickable, so tapping either the star or the
                                // text opens the review with the id and reservation.
                                Row(
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp, vertical = 8.dp)
                                        .clickable { onReview(reservationId, uiState.orderReservation) },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The tint is yellow when isDarkMode() reports dark mode,
                                    // otherwise the same secondary colour the link text uses.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_review_star),
                                        contentDescription = "Star",
                                        modifier = Modifier.size(16.dp),
                                        tint = if (isDarkMode()) Color.Yellow else MaterialTheme.colorScheme.secondary
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(
                                        text = stringResource(R.string.reservation_reviews_link),
                                        color = MaterialTheme.colorScheme.secondary,
                                        fontSize = 12.sp
                                    )
                                }
                            }

                            // With no reservation or no number the elvis yields an empty string,
                            // so the line reads "Reservation: #" with nothing after the sign.
                            val reservationNumberText = buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append("Reservation: ")
                                }
                                append("#" + (uiState.orderReservation?.reservationNumber ?: ""))
                            }
                            // Padding applied before the background leaves an 8dp gap above the
                            // surface-coloured band, and padding applied after it becomes 12dp of
                            // inner spacing.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(12.dp)
                            ) {
                                Text(
                                    text = reservationNumberText,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp
                                )
                            }

                            // The !! below is backed by this check: a non-null tourDate reached
                            // through the safe-call chain means orderReservation is non-null. The
                            // text itself comes from datesDescriptionLong, not from tourDate
                            // directly.
                            if (uiState.orderReservation?.orderDetails?.tourDate != null) {
                                Text(
                                    text = uiState.orderReservation!!.datesDescriptionLong(),
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp)
                                        .padding(top = 16.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }

                            // weight(1f) on the time entry pushes the ticket count to the right
                            // edge; a missing tourStart still draws the "Time:" label with only a
                            // space after it.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 2.dp)
                            ) {
                                // LabeledText adds no separator, so the leading space in the value
                                // sets the gap after the label.
                                LabeledText("Time:", " ${uiState.orderReservation?.orderDetails?.tourStart ?: ""}", Modifier.weight(1f))
                                // numberOfTickets is interpolated exactly as the state holds it,
                                // with no formatting.
                                LabeledText("Number of Tickets:", " ${uiState.numberOfTickets}")
                            }

                            HorizontalDivider(
                                modifier = Modifier.padding(vertical = 8.dp),
                                thickness = 1.dp,
                                color = dividerColor
                            )

                            // The whole tour block is drawn only for a non-null tour, and each !!
                            // inside relies on this check.
                            if (uiState.tour != null) {
                                Text(
                                    text = stringResource(R.string.reservation_tour_details),
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                // isAccessible == true maps both false and null to "No".
                                LabeledText(
                                    "Accessible:",
                                    " ${if (uiState.tour!!.isAccessible == true) "Yes" else "No"}",
                                    Modifier.padding(horizontal = 12.dp)
                                )
                                LabeledText(
                                    "Effort:",
                                    " ${uiState.tour!!.physicalEffort}",
                                    Modifier.padding(horizontal = 12.dp)
                                )
                                // A null duration still draws the row with an empty value; a
                                // duration of 90 is shown as "Duration: 90 minutes".
                                LabeledText(
                                    "Duration:",
                                    " ${if (uiState.tour!!.tourDuration != null) "${uiState.tour!!.tourDuration} minutes" else ""}",
                                    Modifier.padding(horizontal = 12.dp)
                                )
                                // distance?.isEmpty() == false is false for both null and empty,
                                // so the row appears only for a non-empty distance, which is
                                // printed as given with " miles" appended.
                                if (uiState.tour!!.distance?.isEmpty() == false) {
                                    LabeledText(
                                        "Distance:",
                                        " ${uiState.tour!!.distance} miles",
                                        Modifier.padding(horizontal = 12.dp)
                                    )
                                }
                            }

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Locale.ROOT keeps the uppercasing independent of the device
                                // locale, so locale-specific case rules such as the Turkish dotted
                                // i do not alter the heading.
                                Text(
                                    text = stringResource(R.string.reservation_view_ticket).uppercase(Locale.ROOT),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colorScheme.surface),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                            // Payment summary entries come in label/value pairs; a "<b>" tag in the label marks a bold row
                            var idx = 0
                            // The condition requires both a label and a value: with 5 entries the
                            // pairs (0,1) and (2,3) are drawn, then at idx 4 the test 5 < 5 fails,
                            // so a trailing unpaired entry is not shown. An empty list draws
                            // nothing.
                            while (idx + 1 < uiState.paymentSummary.size) {
                                // Only the label decides boldness, and it applies to both texts;
                                // "<b>Total</b>" with "$20" yields a bold row reading "Total" and
                                // "$20". Tags are removed by plain string replacement, so any
                                // other markup stays visible as text.
                                val isBold = uiState.paymentSummary[idx].text.orEmpty().contains("<b>")
                                val labelText = uiState.paymentSummary[idx].text.orEmpty().replace("<b>", "").replace("</b>", "")
                                val valueText = uiState.paymentSummary[idx + 1].text.orEmpty().replace("<b>", "").replace("</b>", "")
                                // SpaceBetween places the label at the left edge and the value at
                                // the right edge of the padded row.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Text(
                                        text = labelText,
                                        color = LocalAppColors.current.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
                                    )
                                    Text(
                                        text = valueText,
                                        color = LocalAppColors.current.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
                                    )
                                }
                                // Advancing by two moves to the next label/value pair, keeping the
                                // even index as the label.
                                idx += 2
                            }

                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    } else {
                        // The spinner sits inside the scrolling column, so the pull gesture stays
                        // attached while loading; the 200dp box centres it near the top instead of
                        // across the whole screen.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
            }
        }

        // This bar lies outside the scroll area and checks only showModifyCancel, not isLoading,
        // so whether it appears during loading depends entirely on that flag.
        if (uiState.showModifyCancel) {
            HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
            // spacedBy(8dp) inserts a fixed gap between the two buttons, and each button's
            // weight(1f) then splits the remaining width equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The border colour comes from the same theme attribute as the icon tint in the
                // facility row; Modify passes only the reservation id.
                OutlinedButton(
                    onClick = { onModifyReservation(reservationId) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, Color(getColorFromAttr(context, 2130968982))),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    Text(text = "Modify")
                }
                // Unlike Modify, Cancel passes the current reservation along with the id, and that
                // reservation may be null.
                OutlinedButton(
                    onClick = { onCancelReservation(reservationId, uiState.orderReservation) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, Color(getColorFromAttr(context, 2130968982))),
                    contentPadding = PaddingValues(2.dp)
                ) {
                    Text(text = "Cancel")
                }
            }
        }

    }
}
