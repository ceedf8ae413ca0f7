/*
 * Shows a reservation's review screen, passing the id and location name from the intent to
 * ReservationReviewContent within MiraVan.
 */
package com.seltalor.r1smobile.activities.account.reservation.review

import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import navigation.Destination
import ui.MiraVan

class ReservationReviewComposeActivity : BaseComposeActivity(0) {
    @Composable
    override fun Content() {
        // These keys use underscores, unlike the other reservation screens, so callers must use
        // these exact names.
        val reservationId = intent.getStringExtra("reservation_id") ?: ""
        val locationName = intent.getStringExtra("location_name") ?: ""

        MiraVan(navControl = Destination.HOME) {
            ReservationReviewContent(
                reservationId = reservationId,
                locationName = locationName,
                navControl = this
            )
        }
    }

}
