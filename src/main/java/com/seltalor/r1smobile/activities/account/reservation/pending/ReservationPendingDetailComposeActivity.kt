/*
 * Shows the detail of a pending offline payment: launch puts the OfflinePayment into the intent
 * under "pendingPayment", and Content reads it back and hands it to
 * ReservationPendingDetailOfflineContent inside MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.pending

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.seltalor.r1smobile.utilities.startActivityAnimated
import base.BaseComposeActivity
import com.seltalor.r1smobile.model.OfflinePayment
import navigation.Destination
import ui.MiraVan

class ReservationPendingDetailComposeActivity : BaseComposeActivity(0) {
    @Composable
    override fun Content() {
        val pendingPayment = intent.getSerializableExtra("pendingPayment") as? OfflinePayment
        // A missing extra, or one of another type, makes the safe cast yield null, so the activity
        // finishes and returns without composing anything.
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

    /**
     * The extra key written here must match the one Content reads.
     */
    companion object {
        /** Opens the detail of the scan-and-pay [payment] not sent yet, from [activity]. */
        fun launch(context: Context, activity: Activity, payment: OfflinePayment) =
            activity.startActivityAnimated(Intent(context, ReservationPendingDetailComposeActivity::class.java).putExtra("pendingPayment", payment))
    }
}
