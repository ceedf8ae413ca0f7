/*
 * Shows the reservation detail of one pass on a Compose screen, opened with the pass stored under
 * the "passSelected" extra, the same key PassDetailActivity uses. Screen brightness follows the
 * same resume and pause pairing as there. Content launches one coroutine and then draws its body
 * inside MiraVan, with RESERVATIONS as the source screen.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail

import com.seltalor.r1smobile.model.WeldaNexDto
import android.content.Intent
import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.actions.ScreenLambda
import base.BaseComposeActivity
import app.compose.PassLandingCoroutine
import app.weldanex.PassDetailViewModel
import app.navigation4.AccountDetailsModel
import app.ui2.TourComposables
import com.seltalor.r1smobile.utilities.setDefaultScreenBrightness
import com.seltalor.r1smobile.utilities.setMaxScreenBrightness

class PassReservationDetailActivity : BaseComposeActivity(0) {
    private val viewModel: PassDetailViewModel by viewModels()

    /**
     * getPassDetailIntent stores the DTO with putExtra, which accepts only Parcelable or
     * Serializable objects, so WeldaNexDto must be one of these.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens the reservation detail of [passSelected]. */
        fun getPassDetailIntent(context: Context?, passSelected: WeldaNexDto): Intent =
            Intent(context, PassReservationDetailActivity::class.java).putExtra("passSelected", passSelected)
    }

    override fun onPause() {
        super.onPause()
        setDefaultScreenBrightness()
    }

    override fun onResume() {
        super.onResume()
        setMaxScreenBrightness()
    }

    @Composable
    override fun Content() {
        LaunchedEffect(Unit) {
            PassLandingCoroutine(this@PassReservationDetailActivity, 6)
        }

        TourComposables.MiraVan(screenFrom = AccountDetailsModel.RESERVATIONS){
            ScreenLambda(this@PassReservationDetailActivity, 6)
        }
    }
}
