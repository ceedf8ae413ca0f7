/*
 * Shows a reservation's ticket while keeping the screen on at full brightness. onCreate saves the
 * window's brightness and raises it, and onDestroy writes the saved value back. Content passes the
 * intent's id and a ViewTicketViewModel to ReservationViewTicketContent inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.ticket

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import com.seltalor.r1smobile.utilities.getOrZero
import navigation.Destination
import app.coroutines2.ViewTicketViewModel
import ui.MiraVan

class ReservationViewTicketComposeActivity : BaseComposeActivity(0) {
    private val viewModel: ViewTicketViewModel by viewModels()
    /**
     * Holds the brightness read in onCreate so that onDestroy can restore it.
     */
    private var savedScreenBrightness: Float = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the screen on at full brightness while the ticket is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The attributes are changed and then assigned back, because the window only applies new
        // layout params when they are set.
        with(window.attributes) {
            savedScreenBrightness = screenBrightness
            screenBrightness = 1.0f
            window.attributes = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        with(window.attributes) {
            // The saved value passes through getOrZero before it is written back.
            screenBrightness = savedScreenBrightness.getOrZero()
            window.attributes = this
        }
    }

    @Composable
    override fun Content() {
        val reservationId = intent.getStringExtra("reservationId") ?: ""
        MiraVan(navControl = Destination.HOME) {
            ReservationViewTicketContent(
                reservationId = reservationId,
                viewModel = viewModel
            )
        }

    }
}
