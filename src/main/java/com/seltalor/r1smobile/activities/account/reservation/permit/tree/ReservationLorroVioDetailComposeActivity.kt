/*
 * Shows the detail of one reservation by id: launch stores the id under "reservationId", and
 * Content reads it back and passes it, with an activity-scoped view model, to
 * ReservationLorroVioDetailContent inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.permit.tree

import androidx.activity.viewModels
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.utilities.startActivityAnimated
import base.BaseComposeActivity
import navigation.Destination
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import ui.MiraVan

class ReservationLorroVioDetailComposeActivity : BaseComposeActivity(0) {
    /**
     * Created lazily by viewModels on first access and kept across configuration changes, so the
     * content gets the same instance after a rotation.
     */
    private val viewModel: ReservationLorroVioDetailViewModel by viewModels()

    @Composable
    override fun Content() {
        // A missing extra becomes an empty string rather than null.
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationLorroVioDetailContent(
                reservationId = reservationId,
                viewModel = viewModel,
                navControl = this,
            )
        }

    }

    companion object {
        /** Opens the detail of reservation [reservationId] from [activity]. */
        fun launch(context: Context, activity: Activity, reservationId: String) =
            activity.startActivityAnimated(Intent(context, ReservationLorroVioDetailComposeActivity::class.java).putExtra("reservationId", reservationId))
    }
}
