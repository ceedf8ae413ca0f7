package com.seltalor.r1smobile.activities.account.reservation.torsatia

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import navigation.Destination
import torsatia.ReservationViewModel
import ui.MiraVan

class ReservationTorsaTiaDetailComposeActivity : BaseComposeActivity(0) {
    private val viewModel: ReservationViewModel by viewModels()

    @Composable
    override fun Content() {
        // An absent "reservationId" extra becomes an empty string, so the timed-entry content
        // always receives a non-null id.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationTorsaTiaDetailContent(
                reservationId = reservationId,
                viewModel = viewModel
            )
        }

    }
}
