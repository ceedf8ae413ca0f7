package com.seltalor.r1smobile.activities.account.reservation.pending

import androidx.compose.runtime.Composable
import app.search.ui2.OfflinePaymentScreen
import app.ui3.ReservationPendingClickHandler
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.connectivityManager

/** The scan-and-pay payment [offlineData] not sent yet; editing it opens its purchase screen again. */
@Composable
fun ReservationPendingDetailOfflineContent(offlineData: OfflinePayment, navControl: ReservationPendingDetailComposeActivity) =
    OfflinePaymentScreen(
        payment = offlineData,
        onBack = { navControl.finish() },
        onEditPayment = ReservationPendingClickHandler(navControl, 0),
        checkInternetConnection = { connectivityManager(it).activeNetwork != null },
    )
