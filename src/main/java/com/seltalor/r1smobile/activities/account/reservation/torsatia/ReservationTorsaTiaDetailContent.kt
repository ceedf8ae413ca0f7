package com.seltalor.r1smobile.activities.account.reservation.torsatia

import androidx.compose.runtime.Composable
import app.reservation4.ReservationDetailsRoute
import app.reservation.torsatia.ReservationViewModel

/** The detail screen of a timed-entry reservation; its tickets open in [ReservationViewTorsaTiaTicketComposeActivity]. */
@Composable
fun ReservationTorsaTiaDetailContent(reservationId: String, viewModel: ReservationViewModel) =
    ReservationDetailsRoute(reservationId, viewModel, ReservationViewTorsaTiaTicketComposeActivity::class.java, "/timed-entry/")
