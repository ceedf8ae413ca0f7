/*
 * Drives the permit details screen through a chain of network flows, each collected by a new
 * PermitCollector whose mode picks how the emitted value is handled. A search result (any mode
 * other than 0, 1 or 2) stores its first item on the fragment, then requests alerts (handled by
 * mode 0) and the permit (handled by mode 2). Handling the permit starts the lottery request (mode
 * 1), which ends by calling updateUi. All state lives on the shared fragment, so later steps read
 * fields that earlier steps set.
 */
package app.permit

import kotlinx.coroutines.flow.FlowCollector
import app.cart.ErrorLogCallback
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.permitAPI
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.Permit
import com.seltalor.r1smobile.model.PermitLotteryResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.dates.isSameDate
import com.seltalor.r1smobile.utilities.setContent
import java.util.Date

/**
 * Collects the responses that fill the permit details screen; [mode] selects which response is handled.
 */
class PermitCollector(
    val fragment: PermitDetailsFragment,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the flow emits any other type, so each
                // mode must be paired only with its matching request.
                val resp = value as GetAlertsResponse
                // A null alert list is stored as an empty list.
                fragment.items = resp.alerts ?: emptyList<Alert>()
                (fragment.binding?.extraContent as app.binding.ExtraContentBinding?)?.alertView?.setContent(resp)
            }
            1 -> {
                val response = value as PermitLotteryResponse
                // Active lottery whose daily target date is today
                val lotteryId = response.payload?.firstOrNull {
                    it.isActive == true && it.dailyLotteryTargetDate?.isSameDate(Date()) == true
                }?.lotteryId
                fragment.updateUi()
            }
            2 -> {
                val permit = value as com.seltalor.r1smobile.model.Permit
                fragment.permit = permit
                // collect suspends until the lottery flow completes, so the lottery step always
                // runs after fragment.permit has been set.
                handleErrors(permitAPI.getPermitLotteries(fragment.permitId), PermitErrorHandler(fragment, 2)).collect(
                    PermitCollector(fragment, 1)
                )
            }
            else -> onSearchResult((value as SearchResultData))
        }
    }

    suspend fun onSearchResult(response: SearchResultData) {
        val searchResultData = response.results
        // Null or empty results end the chain here, and no alert, permit or lottery request is
        // made.
        if (searchResultData.isNullOrEmpty()) {
            return
        }
        fragment.searchResultItem = searchResultData.get(0)
        val permitId = fragment.permitId
        // Example: if the first result has isVehiclePermit true, alerts of type "Vehicle Permit"
        // are requested; if it is false or null, alerts of type "Permit" are requested.
        val alertType = if (fragment.searchResultItem?.isVehiclePermit == true) "Vehicle Permit" else "Permit"
        handleErrors(communicationsAPI.getAlerts(permitId, alertType), ErrorLogCallback(5)).collect(
            PermitCollector(fragment, 0)
        )
        // This starts only after the alert flow has finished collecting, so the alerts are stored
        // before the permit is fetched.
        handleErrors(permitAPI.getPermit(fragment.permitId), PermitErrorHandler(fragment, 1)).collect(
            PermitCollector(fragment, 2)
        )
    }
}
