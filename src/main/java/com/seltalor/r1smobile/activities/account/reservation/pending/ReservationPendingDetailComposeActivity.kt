package com.seltalor.r1smobile.activities.account.reservation.pending

import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import com.seltalor.r1smobile.model.OfflinePayment
import navigation.Destination
import ui.MiraVan

class ReservationPendingDetailComposeActivity : BaseComposeActivity(0) {
    @Composable
    override fun Content() {
        // A missing extra, or one that is not an OfflinePayment, gives null; the activity then
        // finishes and renders nothing.
        val pendingPayment = intent.getSerializableExtra("pendingPayment") as? OfflinePayment
        if (pendingPayment == null) {
            finish()
            return
        }

        MiraVan(navControl = Destination.HOME) {
            ReservationPendingDetailOfflineContent(
                offlineData = pendingPayment,
                navControl = this@ReservationPendingDetailComposeActivity
            )
        }
    }
}
