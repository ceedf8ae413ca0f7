/*
 * Shows the detail of a pass reservation on a Compose screen whose only input is the view model
 * stored under "vModel". onResume and Content each read that extra afresh. onResume reports the
 * title and subtitle to trackScreen, while Content ends the activity if the extra is missing and
 * otherwise renders it inside MiraVan with HOME as the source screen.
 */
package com.seltalor.r1smobile.activities.account.reservation.pass

import android.content.Intent
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import base.BaseComposeActivity
import app.compose.ComposeContentLambda
import app.navigation4.AccountDetailsModel
import app.ui2.TourComposables
import app.reservation2.ReservationPassDetailViewModel
import com.seltalor.r1smobile.utilities.trackScreen

class ReservationPassDetailComposeActivity : BaseComposeActivity(0) {

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** Opens the detail of the pass reservation that [viewModel] holds. */
        fun getLaunchIntent(context: Context?, viewModel: ReservationPassDetailViewModel): Intent =
            Intent(context, ReservationPassDetailComposeActivity::class.java).putExtra("vModel", viewModel)
    }

    override fun onResume() {
        super.onResume()
        val vModel = intent.getSerializableExtra("vModel") as? ReservationPassDetailViewModel
        // as? turns a missing or non-matching extra into null, so the screen is still tracked,
        // with empty strings, instead of throwing.
        val title = vModel?.title ?: ""
        val subTitle = vModel?.subTitle ?: ""
        trackScreen(title, subTitle)
    }

    @Composable
    override fun Content() {
        val vModel = intent.getSerializableExtra("vModel") as? ReservationPassDetailViewModel

        if(vModel == null) { finish(); return }

        TourComposables.MiraVan(screenFrom = AccountDetailsModel.HOME){
            ComposeContentLambda(10, vModel, this@ReservationPassDetailComposeActivity)
                .invoke(currentComposer, 0)
        }
    }
}
