/*
 * Shows a reservation's ticket detail: launch puts the id under "reservationId", and Content reads
 * it back and passes it with a ticket.ReservationViewModel to ReservationTicketDetailContent
 * inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.ticket

import androidx.activity.viewModels
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.utilities.startActivityAnimated
import base.BaseComposeActivity
import navigation.Destination
import ticket.ReservationViewModel
import ui.MiraVan

class ReservationTicketDetailComposeActivity : BaseComposeActivity(0) {
    /**
     * Lazily created through viewModels and scoped to this activity, so the same instance outlives
     * configuration changes.
     */
    private val viewModel: ReservationViewModel by viewModels()

    @Composable
    override fun Content() {
        // A missing id falls back to an empty string.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationTicketDetailContent(
                reservationId = reservationId,
                viewModel = viewModel
            )
        }

    }

    companion object {
        /** Opens the detail of reservation [reservationId] from [activity]. */
        fun launch(context: Context, activity: Activity, reservationId: String) =
            activity.startActivityAnimated(Intent(context, ReservationTicketDetailComposeActivity::class.java).putExtra("reservationId", reservationId))
    }
}
