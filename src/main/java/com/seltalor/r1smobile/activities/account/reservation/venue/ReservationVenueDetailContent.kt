/*
 * Shows a venue reservation by collecting the view model's UI state and passing it, with one
 * handler object per action, into ReservationVenueScreenContent. The reservation is loaded with
 * the flag false on every resume and with it true on pull-to-refresh.
 */
package com.seltalor.r1smobile.activities.account.reservation.venue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.reservation.ui3.ReservationActions
import app.reservation.ui3.ReservationNavigation
import app.reservation.ui3.ReservationVenueScreenContent
import app.reservation.ui3.ReservationVenueViewModel
import app.reservation.ui3.loadReservation

/** The detail screen of a venue reservation, reloaded each time it comes back to the front. */
@Composable
fun ReservationVenueDetailContent(reservationId: String, viewModel: ReservationVenueViewModel) {
    // The cast requires the host to be ReservationVenueComposeActivity itself, because every
    // handler below is built around that activity.
    val activity = LocalContext.current as ReservationVenueComposeActivity
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // ON_RESUME also fires when the screen first reaches the resumed state, so this covers the
    // first load as well as returns to the front.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadReservation(reservationId, false) }
    // The call returns a composable lambda, which is run at once with the current composer and a
    // changed mask of 0. Each handler pairs one of two classes with an index that tells the
    // actions apart.
    ReservationVenueScreenContent(
        uiState, reservationId,
        onBack = { activity.finish() },
        onRefresh = { viewModel.loadReservation(reservationId, true) },
        onDirections = ReservationActions(activity, 1),
        onFacilityInfo = ReservationNavigation(activity, 0),
        onCallFacility = ReservationNavigation(activity, 1),
        onModifyReservation = ReservationNavigation(activity, 2),
        onCancelReservation = ReservationActions(activity, 2),
        onReview = ReservationActions(activity, 3),
        onShare = ReservationNavigation(activity, 3),
    )(currentComposer, 0)
}
