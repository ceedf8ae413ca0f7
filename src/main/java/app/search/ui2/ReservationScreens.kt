/*
 * Renders a ticket reservation screen from ViewTicketViewModel state. ResultsScreen collects the
 * state and requests a load on every resume and on pull-to-refresh. It passes the state and
 * callbacks to ResultsContent, which chooses between a spinner, an error dialog and
 * ReservationSummary. ReservationSummary shows the reservation fields through InfoRow and pages
 * through the QR bitmaps, reporting the pager's page back so the view model can store it. The page
 * dots and position text then read that stored page from state, not from the pager.
 */
package app.search.ui2

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.collectAsState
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
import com.seltalor.r1smobile.utilities.formatToMoney
import app.ui2.OnLifecycleEvent
import app.coroutines2.TicketEvent
import app.coroutines2.ViewTicketState
import app.coroutines2.ViewTicketViewModel
import app.components.ComposableBack
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R

/**
 * Draws a back header above a pull-to-refresh area. Loading wins over content, and content appears
 * only when there is no error and at least one QR bitmap, so an error or an empty bitmap list
 * leaves the area blank apart from the dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultsContent(
    uiState: ViewTicketState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onPageChanged: (Int) -> Unit,
) {
    // 1) pull-to-refresh state
    val pullState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onRefresh
    )

    // error dialog; dismissing it navigates back
    if (uiState.showError) {
        // The dialog sits outside the Column and shows whenever showError is true, even while
        // loading; both dismissing it and pressing OK call onBack.
        AlertDialog(
            onDismissRequest = { onBack() },
            confirmButton = {
                TextButton(onClick = onBack) {
                    Text("OK")
                }
            },
            title = { Text("Error") },
            text = { Text("Unable to load the ticket.") }
        )
    }

    Column(Modifier.fillMaxSize()) {
        // 2) back button row
        ComposableBack(
            title = stringResource(R.string.your_tickets_title),
            onBack = onBack,
            showBack = true
        )
        // weight(1f) gives the refreshable area all the height left under the header, so the pull
        // gesture works across that whole region even when it is empty.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .pullRefresh(pullState)
        ) {
            when {
                uiState.isLoading -> {
                    // loading indicator
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = LocalAppColors.current.progressColor
                    )

                }

                !uiState.showError && uiState.qrBitmaps.isNotEmpty() -> {
                    // 5) main content
                    ReservationSummary(uiState, onPageChanged)
                }
            }
        }

    }

}


// ───────────────────────────────────────────────────────────
// 3) Separate the actual reservation summary into its own composable
@Composable
fun ReservationSummary(
    uiState: ViewTicketState, onPageChanged: (Int) -> Unit
) {
    val scrollState = rememberScrollState()
    val bg = Color(0xFF1565C0)
    val tour = uiState.tour
    // page comes from state, not from the pager; it seeds the pager once and drives the dots and
    // position text below.
    val page = uiState.currentPage
    val bitmaps = uiState.qrBitmaps

    val reservation = uiState.orderReservation

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bg)
            .verticalScroll(scrollState)
            .padding(0.dp, 0.dp, 0.dp, 16.dp)
    ) {
        AndroidView(
            factory = { context -> ImageView(context) },
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp)
                .size(120.dp, 40.dp)
        )
        // tour details
        InfoRow(
            label = stringResource(R.string.ticket_order_tour_label),
            value = tour?.tourName ?: "",
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            InfoRow(
                label = stringResource(R.string.ticket_order_reservation_number_label),
                value = reservation?.reservationNumber ?: ""
            )

            InfoRow(
                label = stringResource(R.string.ticket_order_total_label),
                value = reservation?.total?.formatToMoney() ?: ""
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            InfoRow(
                label = stringResource(R.string.ticket_order_name_label),
                value = uiState.customerName
            )

            // A null reservation, null details or null validDays count as 0, which picks the date
            // resource label; any positive count, such as 3, switches the label to the literal
            // Dates.
            val validDays = reservation?.orderDetails?.validDays?:0


            val label= if (validDays > 0) {
                "Dates"
            } else {
                stringResource(R.string.ticket_order_date_label)
            }

            InfoRow(
                label = label,
                value = reservation?.datesDescriptionShort() ?: ""
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            InfoRow(
                label = stringResource(R.string.ticket_order_ticket_type_label),
                value = uiState.currentGuestType
            )
            InfoRow(
                label = stringResource(R.string.ticket_order_start_time_label),
                value = reservation?.orderDetails?.tourStart ?: ""
            )
        }


        // initialPage is read only when the pager state is first remembered, so later changes to
        // currentPage in state do not move the pager; the page count lambda follows the current
        // bitmap list size.
        val pagerState = rememberPagerState(initialPage = page) { uiState.qrBitmaps.size }

        // report the pager's current page to the caller
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page once at start and again after each distinct
            // change, so the caller also receives the initial page; keying the effect on
            // pagerState keeps one collector for the pager's lifetime.
            snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
        }

        // Each page shows the bitmap at its own index as an image inside a 250 dp tall pager, with
        // no content description.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .padding(horizontal = 32.dp)

        ) { index ->
            Image(
                bitmap = uiState.qrBitmaps[index]!!.asImageBitmap(),
                contentDescription = null
            )
        }

        // The dots and position text appear only when there are at least two bitmaps.
        if (bitmaps.size > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Draws one dot per bitmap: the dot whose index equals the stored page is opaque
                // white and the rest are 40% white, so with three bitmaps and page 1 the middle
                // dot is bright.
                bitmaps.forEachIndexed { idx, _ ->
                    val color = if (idx == page) Color.White else Color.White.copy(
                        alpha = 0.4f
                    )
                    Box(
                        Modifier
                            .padding(horizontal = 4.dp)
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                }
            }

            // The resource is formatted with a one-based position and the total, so page 1 of
            // three bitmaps passes 2 and 3.
            Text(
                text = stringResource(
                    R.string.ticket_pager_position, page + 1, bitmaps.size
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

        }
    }
}
// ───────────────────────────────────────────────────────────
// ───────────────────────────────────────────────────────────
/**
 * Generic key–value block: the label above the value, both in small white text.
 *
 * @param label The field label.
 * @param value The field value.
 * @param modifier Optional [Modifier] for outer layout constraints.
 */

@Composable
private fun InfoRow(
    label: String, value: String, modifier: Modifier = Modifier
) {
    // The caller's modifier applies to the outer Column, so padding passed in, as for the tour
    // row, offsets the label and value together.
    Column(modifier) {

        Text(text = label, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text(text = value, color = Color.White, fontSize = 12.sp)
    }

}

/**
 * Wires the view model to ResultsContent: state flows down, and refreshes and page changes go back
 * up as TicketEvent values sent through handleEvent.
 */
@Composable
fun ResultsScreen(
    id: String, viewModel: ViewTicketViewModel, onBack: () -> Unit
) {
    // collectAsState recomposes this screen on each new state value; the value is cast to
    // ViewTicketState before being passed down.
    val stateHolder by viewModel.state.collectAsState()

    // Handle lifecycle events
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        // Fires on each resume, covering the first display and every return to the screen, and
        // sends the same load event as pull-to-refresh.
        viewModel.handleEvent(TicketEvent.LoadTicket(id, false, false))
    }

    // Single content composable that handles all states
    ResultsContent(
        uiState = stateHolder as ViewTicketState,

        onBack = onBack,
        onRefresh = {
            // 3) pull-to-refresh or any other UI-triggered refresh
            viewModel.handleEvent(TicketEvent.LoadTicket(id, false, false))
        },
        onPageChanged = {
            // pager page changed
            viewModel.handleEvent(TicketEvent.PageChanged(it))
        })
}
