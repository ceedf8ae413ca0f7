package com.seltalor.r1smobile.activities.account.reservation.ticket

import androidx.compose.runtime.Composable
import app.reservation4.ReservationDetailsRoute
import app.reservation.torsatia.ReservationViewModel

/** The detail screen of a ticket (tour) reservation; its tickets open in [ReservationViewTicketComposeActivity]. */
@Composable
fun ReservationTicketDetailContent(reservationId: String, viewModel: ReservationViewModel) =
    ReservationDetailsRoute(reservationId, viewModel, ReservationViewTicketComposeActivity::class.java, "/ticket/facility/")
