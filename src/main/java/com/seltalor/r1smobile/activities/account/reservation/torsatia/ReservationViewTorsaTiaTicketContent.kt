/*
 * Shows a timed-entry reservation's tickets through ReservationRoute. Back closes the hosting
 * activity, and the wallet callback passes its argument on to navigateToGoogleWallet.
 */
package com.seltalor.r1smobile.activities.account.reservation.torsatia

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.reservation.torsatia.TorsaTiaTicketViewModel
import app.reservation4.ReservationRoute
import com.seltalor.r1smobile.utilities.navigateToGoogleWallet

/** The tickets of a timed-entry reservation, one page each. */
@Composable
fun ReservationViewTorsaTiaTicketContent(reservationId: String, viewModel: TorsaTiaTicketViewModel) {
    // Throws ClassCastException unless the composition's context is the Activity itself.
    val activity = LocalContext.current as Activity
    ReservationRoute(reservationId, viewModel, onBack = { activity.finish() }, onGoogleWallet = { activity.navigateToGoogleWallet(it) })
}
