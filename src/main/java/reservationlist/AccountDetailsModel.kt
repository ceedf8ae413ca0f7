package reservationlist

import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.getOfflineReservationAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import kotlinx.coroutines.flow.MutableStateFlow

/** The my-reservations screen: the account's reservations and the scan-and-pay payments not sent yet. */
class AccountDetailsModel : ViewModel() {

    val offlinePayments = MutableStateFlow<List<OfflinePayment>>(emptyList())

    fun getOfflinePayments(pending: List<OfflinePayment>) {
        offlinePayments.value = pending
    }

    /** Pulls the account's reservations and passes into the local database. */
    suspend fun fetchReservations() {
        if (accountAPI.isLogged()) SyncService.shared().syncReservationsAndPasses()
    }

    /** Sends again the stored scan-and-pay payments that have no order yet. */
    suspend fun getOfflineReservations() {
        PendingPaymentPreference.getPendingList()
            .filter { it.payReservationResponse?.order?.orderId.isNullOrEmpty() }
            .forEach { payment ->
                getOfflineReservationAPI().processPayment(payment, onSuccess = { LogHelper.print(TAG, "sent ${it.uuid}") },
                    onError = { _, message -> LogHelper.print(TAG, message) })
            }
    }

    companion object {
        private const val TAG = "AccountDetailsModel"
    }
}
