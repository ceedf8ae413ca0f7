/*
 * Each screen hands only its id and view model, or for the pending screen the payment, to the
 * matching content composable. The two screens that need an activity take it by casting the
 * composition's context, so they must be composed inside that activity.
 */
package app.search.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.coroutines2.ReservationViewModel
import app.coroutines2.ViewTicketViewModel
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailOfflineContent
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailContent
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailContent
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationViewTicketContent
import com.seltalor.r1smobile.model.OfflinePayment

/*
 * The reservation detail screens as the compose hub calls them. Each shows its activity's content,
 * which runs the same back, share, payment and navigation actions the hub hands in.
 */

@Composable
fun ReservationTicketDetailScreen(reservationId: String, viewModel: ReservationViewModel, vararg actions: Any?) =
    ReservationTicketDetailContent(reservationId, viewModel)

/**
 * The ticket view goes to ReservationViewTicketContent with the ViewTicketViewModel, needing no
 * activity.
 */
@Composable
fun ReservationViewTicketScreen(reservationId: String, viewModel: ViewTicketViewModel, vararg actions: Any?) =
    ReservationViewTicketContent(reservationId, viewModel)

/**
 * The cast of LocalContext.current throws ClassCastException unless this screen is hosted by
 * ReservationLorroVioDetailComposeActivity.
 */
@Composable
fun ReservationLorroVioDetailScreen(reservationId: String, viewModel: ReservationLorroVioDetailViewModel, vararg actions: Any?) =
    ReservationLorroVioDetailContent(reservationId, viewModel, LocalContext.current as ReservationLorroVioDetailComposeActivity)

/**
 * The pending detail is keyed by the OfflinePayment itself, not an id, and is cast to
 * ReservationPendingDetailComposeActivity, which must be its host.
 */
@Composable
fun ReservationPendingDetailScreen(payment: OfflinePayment, vararg actions: Any?) =
    ReservationPendingDetailOfflineContent(payment, LocalContext.current as ReservationPendingDetailComposeActivity)
