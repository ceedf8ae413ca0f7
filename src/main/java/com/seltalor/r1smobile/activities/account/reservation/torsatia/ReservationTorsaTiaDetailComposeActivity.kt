/*
 * Shows a reservation's detail: launch puts the id under "reservationId", and Content reads it
 * back and passes it with a torsatia.ReservationViewModel to ReservationTorsaTiaDetailContent
 * inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.torsatia

import androidx.activity.viewModels
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.utilities.startActivityAnimated
import base.BaseComposeActivity
import navigation.Destination
import torsatia.ReservationViewModel
import ui.MiraVan

class ReservationTorsaTiaDetailComposeActivity : BaseComposeActivity(0) {
    /**
     * Public and created lazily by viewModels, scoped to this activity, so the same instance
     * survives configuration changes.
     */
    val viewModel: ReservationViewModel by viewModels()

    @Composable
    override fun Content() {
        // A missing id falls back to an empty string.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationTorsaTiaDetailContent(
                reservationId = reservationId,
                viewModel = viewModel
            )
        }

    }

    companion object {
        /** Opens the detail of reservation [reservationId] from [activity]. */
        fun launch(context: Context, activity: Activity, reservationId: String) =
            activity.startActivityAnimated(Intent(context, ReservationTorsaTiaDetailComposeActivity::class.java).putExtra("reservationId", reservationId))
    }
}
