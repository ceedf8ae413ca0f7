/*
 * Shows the detail of one camping reservation inside a TourCard, reading the reservation id from
 * the intent. The companion launch builds that intent and starts it with the animated transition.
 * The result code of any activity started through resultLauncher becomes this activity's own
 * result, so the caller sees the outcome.
 */
package com.seltalor.r1smobile.activities.account.reservation.camping

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.utilities.startActivityAnimated
import base.BaseComposeActivity
import components.TourCard
import navigation.NavigationRoute
import app.reservation.ui2.ReservationViewModel

class ReservationCampingDetailComposeActivity : BaseComposeActivity() {

    /**
     * Kept public so other code can reach the same lazy; viewModel delegates to it, so both give
     * one activity-scoped instance.
     */
    val viewModelLazy = viewModels<ReservationViewModel>()
    private val viewModel: ReservationViewModel by viewModelLazy

    /**
     * Only the result code is passed on; any returned data intent is dropped.
     */
    val resultLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        setResult(result.resultCode)
    }

    @Composable
    override fun Content() {

        // A missing extra is passed on as an empty id.
        val reservationId = intent.getStringExtra("reservationId") ?: ""

        TourCard(
            navigationRoute = NavigationRoute.HOME,
            navigationHandler = navigator(),
            innerContent = {
                CampingDetailContent(
                    reservationId = reservationId,
                )
            },
        )
    }

    /**
     * context is used to build the intent and activity to start it, so the two can differ.
     */
    companion object {
        /** Opens the detail of reservation [reservationId] from [activity]. */
        fun launch(context: Context, activity: Activity, reservationId: String) =
            activity.startActivityAnimated(Intent(context, ReservationCampingDetailComposeActivity::class.java).putExtra("reservationId", reservationId))
    }
}
