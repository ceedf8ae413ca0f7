/*
 * Shows one reservation's tickets with Jetpack Compose. ReservationRoute collects the view model's
 * state, asks for the tickets again on each resume, and passes that state and a set of callbacks
 * down to the stateless ReservationContent. ReservationContent adds pull-to-refresh and an error
 * dialog, then shows a spinner, nothing, or ReservationInfo. ReservationInfo lays out label and
 * value pairs, a pager of QR bitmaps matched to ticket pages by index, a dot indicator and an
 * optional wallet button. A swipe goes up through onPageChanged and returns as
 * uiState.currentPage, which drives the dots and the position text.
 */
package app.reservation4

import android.widget.ImageButton
import android.widget.ImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seltalor.r1smobile.utilities.formatToMoney
import app.components.AppTopBar
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation.torsatia.TicketUiState
import app.reservation.torsatia.ShowTicketsAction
import app.reservation.torsatia.onPageChanged
import app.reservation.torsatia.processAction
import app.reservation.torsatia.refreshTickets
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R

@Composable
fun ReservationRoute(
    reservationId: String,
    viewModel: TorsaTiaTicketViewModel,
    onBack: () -> Unit,
    onGoogleWallet: (String) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state is only read while the
    // screen can be seen.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

    // ON_RESUME fires on first display and again on every return to the screen, so the tickets for
    // reservationId are requested each time, not once.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.processAction(ShowTicketsAction(reservationId))
    }

    ReservationContent(
        uiState = uiState,
        onBack = onBack,
        onRefresh = {
            viewModel.refreshTickets(reservationId)
        },
        onPageChanged = viewModel::onPageChanged,
        onGoogleWallet = onGoogleWallet
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReservationContent(
    uiState: TicketUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onGoogleWallet: (String) -> Unit
) {
    // The refresh state follows uiState.isRefreshing, so the view model decides when a refresh has
    // finished.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onRefresh
    )

    // The dialog is drawn on top of the column below, not in its place. Dismissing it and pressing
    // OK both call onBack and leave the screen.
    if (uiState.showError) {
        AlertDialog(
            onDismissRequest = { onBack() },
            confirmButton = {
                TextButton(onClick = onBack) {
                    Text("OK")
                }
            },
            title = { Text("Error") },
            text = { Text("Something went wrong.") }
        )
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        AppTopBar(
            title = stringResource(R.string.your_tickets_title),
            showBackButton = true,
            onBackClick = onBack,
            centerTitle = true
        )

        // weight(1f) gives this box all the height left below the top bar. pullRefresh sits on the
        // box so the gesture covers every branch of the when below.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .pullRefresh(pullRefreshState)
        ) {
            // Order matters: isLoading is checked first, so the spinner wins even when showError
            // is also set.
            when {
                uiState.isLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = LocalAppColors.current.accent
                    )
                }
                // An error or an empty ticket list leaves the box blank; the error dialog above,
                // if shown, carries the message.
                uiState.showError || uiState.tickets.isEmpty() -> {
                    // Nothing to show
                }
                else -> {
                    ReservationInfo(
                        uiState = uiState,
                        onPageChanged = onPageChanged,
                        onGoogleWallet = onGoogleWallet
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReservationInfo(
    uiState: TicketUiState,
    onPageChanged: (Int) -> Unit,
    onGoogleWallet: (String) -> Unit
) {
    val scrollState = rememberScrollState()

    // Both values may be null, so each field below falls back to an empty string rather than
    // failing.
    val tour = uiState.tour
    val orderReservation = uiState.orderReservation

    // verticalScroll comes before padding, so the bottom padding scrolls with the content instead
    // of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1565C0))
            .verticalScroll(scrollState)
            .padding(bottom = 16.dp)
    ) {
        AndroidView(
            factory = { context -> ImageView(context) },
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp)
                .size(120.dp, 40.dp)
        )

        LabeledValueRow(
            label = stringResource(R.string.ticket_order_tour_label),
            value = tour?.tourName ?: "",
            modifier = Modifier.padding(start = 12.dp, top = 16.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            LabeledValueRow(
                label = stringResource(R.string.ticket_order_reservation_number_label),
                value = orderReservation?.reservationNumber ?: ""
            )

            LabeledValueRow(
                label = stringResource(R.string.ticket_order_total_label),
                value = orderReservation?.total?.formatToMoney() ?: ""
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            LabeledValueRow(
                label = stringResource(R.string.ticket_order_ticket_type_label),
                value = uiState.ticketDescription
            )

            // A null order or null details counts as 0 valid days. For example, validDays 3 gives
            // the label "Dates", while 0 or null gives the single-date string resource.
            LabeledValueRow(
                label = if ((orderReservation?.orderDetails?.validDays ?: 0) > 0) "Dates" else stringResource(R.string.ticket_order_date_label),
                value = orderReservation?.datesDescriptionShort() ?: ""
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            LabeledValueRow(
                label = stringResource(R.string.ticket_order_name_label),
                value = uiState.customerName
            )

            LabeledValueRow(
                label = stringResource(R.string.ticket_order_start_time_label),
                value = orderReservation?.orderDetails?.tourStart ?: ""
            )
        }

        // initialPage is only used when the state is first created. The page-count lambda is read
        // again on later passes, so the count follows the current number of tickets.
        val pagerState = rememberPagerState(initialPage = uiState.currentPage) { uiState.tickets.size }

        // Report page swipes back to the caller
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page and then each new page. The effect is keyed on
            // pagerState, so it keeps running for as long as that state object lives.
            snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
        }

        // For each page, the bitmap at the same index in qrBitmaps is drawn. getOrNull covers a
        // bitmap list shorter than the ticket list, and the early return leaves such a page empty
        // instead of throwing.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .padding(horizontal = 32.dp)
        ) { page ->
            Image(
                bitmap = uiState.qrBitmaps.getOrNull(page)?.asImageBitmap() ?: return@HorizontalPager,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // The dots and position text appear only when there are at least two tickets; a single
        // ticket needs no pager hint.
        if (uiState.tickets.size > 1) {
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                uiState.tickets.forEachIndexed { index, _ ->
                    val dotColor = if (index == uiState.currentPage) Color.White else Color.White.copy(alpha = 0.4f)
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(dotColor)
                    )
                }
            }
            // The page index is zero-based, so 1 is added for display. For example, page 0 of 3
            // tickets passes 1 and 3 to the format string.
            Text(
                text = stringResource(R.string.ticket_pager_position, uiState.currentPage + 1, uiState.tickets.size),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

        // Copying the token into a local val lets the null check smart-cast it, so the listener
        // below receives a non-null String.
        val googleWalletToken = uiState.googleWalletToken
        if (!googleWalletToken.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                contentAlignment = Alignment.Center
            ) {
                AndroidView(
                    factory = { context ->
                        ImageButton(context).apply {
                            // The factory runs once for each AndroidView instance, so the listener
                            // keeps the token it had when the button was created.
                            setOnClickListener { onGoogleWallet(googleWalletToken) }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Stacks a bold label above its value, both white at 12sp. The caller's modifier goes on the
 * Column, which lets callers such as ReservationInfo set the padding.
 */
@Composable
fun LabeledValueRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Text(label, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 12.sp)
        Text(value, color = Color.White, fontSize = 12.sp)
    }
}
