/*
 * Shows one pass on a Compose screen that is opened with the pass stored under the "passSelected"
 * extra. The max-brightness helper runs on every resume and the default-brightness helper on every
 * pause. Content starts a one-off coroutine before drawing its body inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail

import com.seltalor.r1smobile.model.WeldaNexDto
import android.content.Intent
import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.actions.ScreenLambda
import base.BaseComposeActivity
import app.compose.PassLandingCoroutine
import app.navigation4.AccountDetailsModel
import passes.CampsiteRepository
import app.ui2.TourComposables
import com.seltalor.r1smobile.utilities.setDefaultScreenBrightness
import com.seltalor.r1smobile.utilities.setMaxScreenBrightness

class PassDetailActivity : BaseComposeActivity(0) {
    private val viewModel: CampsiteRepository by viewModels()

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** Opens the detail of the interagency [pass]. */
        fun getLaunchIntent(activity: Context?, pass: WeldaNexDto): Intent =
            Intent(activity, PassDetailActivity::class.java).putExtra("passSelected", pass)
    }

    /**
     * Paired with onResume, so the brightness change is undone whenever the screen leaves the
     * foreground.
     */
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
        // Keyed on Unit, the block starts once when Content enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            PassLandingCoroutine(this@PassDetailActivity, 4)
        }

        TourComposables.MiraVan(screenFrom = AccountDetailsModel.RESERVATIONS){
            ScreenLambda(this@PassDetailActivity, 5)
        }
    }
}
