/*
 * Fetches the account's refunds and decodes the JSON body, ignoring unknown keys. It then turns
 * off the refund message highlight when this reservation has a pending refund.
 */
package orders

import app.reservation.ui2.ReservationViewModel
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.RefundsRequestSerializer
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/** Loads the account's refunds: a pending refund of [reservation] hides its refund button. */
suspend fun reservationDetailsTask(reservation: ReservationBase, viewModel: ReservationViewModel) =
    accountAPI.getAccountRefunds().handleErrors().collect { body ->
        val refunds = body?.let { Json { ignoreUnknownKeys = true }.decodeFromString(RefundsRequestSerializer, it) }
        // Only an exact "PENDING" status on the same reservation id counts. A null body decodes to
        // no refunds and leaves the state unchanged.
        if (refunds.orEmpty().any { it.reservationID == reservation.reservationId && it.status == "PENDING" }) {
            viewModel.uiState.update { it.copy(shouldHighlightRefundMessage = false) }
        }
    }
