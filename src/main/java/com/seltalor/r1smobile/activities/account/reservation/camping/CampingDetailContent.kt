/*
 * Renders a camping reservation's detail as one scrolling column, driven by the
 * ReservationViewModel state of the hosting activity. Each resume reloads the reservation, and the
 * state flow then redraws the fields, payment lines and buttons. Flags in that state decide which
 * action buttons appear. Each tap passes the activity, and often the state, to an action object.
 */
package com.seltalor.r1smobile.activities.account.reservation.camping

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.reservation.ui2.CallPhoneAction
import app.reservation.ui2.CancelReservationAction
import app.reservation.ui2.ModifyDatesAction
import app.reservation.ui2.OpenMapAction
import app.reservation.ui2.RequestRefundAction
import app.reservation.ui2.ReservationActionLambda
import app.reservation.ui2.ReservationViewModel
import app.reservation.ui2.ReviewAction
import app.reservation.ui2.ShareReservationAction
import booking.list.CartLineRow
import payment.ActionCallback

/** The detail of camping reservation [reservationId]: dates, occupants, payment summary and its actions; reloaded on each return. */
@Composable
fun CampingDetailContent(reservationId: String) {
    // The cast throws unless this content is hosted by ReservationCampingDetailComposeActivity,
    // whose lazy view model is read next.
    val activity = LocalContext.current as ReservationCampingDetailComposeActivity
    val viewModel = activity.viewModelLazy.value as ReservationViewModel
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // ON_RESUME fires on first display and again each time the screen comes back to the front, so
    // every return reloads the reservation.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadReservation(reservationId, false) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = { activity.finish() }) { Text("Back") }
        // The spinner and any error text sit above the fields, which still draw from whatever
        // state is current.
        if (state.isLoading) CircularProgressIndicator()
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Text(state.screenMainName, style = MaterialTheme.typography.titleLarge)
        Text(state.screenSubName)
        Text(state.checkInOut)
        Text("Check in ${state.checkInTime}, check out ${state.checkOutTime}")
        Text("${state.primaryOccupant}, ${state.numOccupants} occupants, ${state.numVehicles} vehicles")
        state.primaryEquipment?.let { Text(it) }
        // Summary lines that are not CartLineRow print as empty text. Bold tags are stripped
        // because Text shows raw strings, so "<b>Total</b>" shows as "Total".
        state.paymentSummary.forEach { Text((it as? CartLineRow)?.text.orEmpty().replace("<b>", "").replace("</b>", ""), Modifier.fillMaxWidth()) }
        val latitude = state.campground?.facilityLatitude
        val longitude = state.campground?.facilityLongitude
        // The directions button appears only when both coordinates are known.
        if (latitude != null && longitude != null) {
            TextButton(onClick = { OpenMapAction(activity)(latitude, longitude) }) { Text("Directions") }
        }
        state.contactPhone?.let { phone -> TextButton(onClick = { CallPhoneAction(activity)(phone) }) { Text("Call $phone") } }
        if (state.showModifyCancel) {
            TextButton(onClick = ReservationActionLambda(state, ModifyDatesAction(activity), reservationId)) { Text("Modify dates") }
            TextButton(onClick = ReservationActionLambda(state, CancelReservationAction(activity), reservationId)) { Text("Cancel reservation") }
        }
        if (state.showRefundButton) {
            TextButton(onClick = ReservationActionLambda(state, RequestRefundAction(activity), reservationId)) { Text("Request refund") }
        }
        // Rating is offered only for a past stay with no review yet; a null orderReservation
        // counts as not past.
        if (state.orderReservation?.isPast == true && state.ratingReview == null) {
            TextButton(onClick = ReservationActionLambda(state, ReviewAction(activity), reservationId)) { Text("Rate and review") }
        }
        // Sharing goes through ActionCallback kind 3 with the current state, not through
        // ReservationActionLambda.
        TextButton(onClick = { ActionCallback(state, activity, ShareReservationAction(activity), 3)() }) { Text("Share") }
    }
}
