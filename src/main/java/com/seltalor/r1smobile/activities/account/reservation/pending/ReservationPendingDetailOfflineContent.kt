package com.seltalor.r1smobile.activities.account.reservation.pending

import android.content.Intent
import androidx.compose.runtime.Composable
import app.search.ui2.OfflinePaymentScreen
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.connectivityManager

/** The scan-and-pay payment [offlineData] not sent yet; editing it opens the pass choice again. */
@Composable
fun ReservationPendingDetailOfflineContent(offlineData: OfflinePayment, navControl: ReservationPendingDetailComposeActivity) =
    OfflinePaymentScreen(
        payment = offlineData,
        onBack = { navControl.finish() },
        onEditPayment = { navControl.startActivity(Intent(navControl, OfflinePaymentTalvaNexActivity::class.java).putExtra("model", it)) },
        checkInternetConnection = { connectivityManager(it).activeNetwork != null },
    )
