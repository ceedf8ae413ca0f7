package com.seltalor.r1smobile.activities.account.reservation.venue

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import navigation.Destination
import ui.MiraVan
import app.reservation.ui3.ReservationVenueViewModel

class ReservationVenueComposeActivity : BaseComposeActivity(0) {
    private val viewModel: ReservationVenueViewModel by viewModels()

    @Composable
    override fun Content() {
        // An absent "reservationId" extra becomes an empty string, so the venue content always
        // receives a non-null id.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationVenueDetailContent(
                reservationId = reservationId,
                viewModel = viewModel
            )
        }

    }
}
