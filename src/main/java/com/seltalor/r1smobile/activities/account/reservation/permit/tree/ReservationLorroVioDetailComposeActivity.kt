package com.seltalor.r1smobile.activities.account.reservation.permit.tree

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import navigation.Destination
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import ui.MiraVan

class ReservationLorroVioDetailComposeActivity : BaseComposeActivity(0) {
    private val viewModel: ReservationLorroVioDetailViewModel by viewModels()

    @Composable
    override fun Content() {
        // An absent "reservationId" extra becomes an empty string, so the permit content always
        // receives a non-null id.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationLorroVioDetailContent(
                reservationId = reservationId,
                viewModel = viewModel,
                navControl = this,
            )
        }

    }
}
