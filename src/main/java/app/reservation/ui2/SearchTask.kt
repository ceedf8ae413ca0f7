/*
 * Runs a search with a second argument of true and feeds the results into ReservationCollector.
 * Mode 0 stores the facility result; any other mode sets the site image URL.
 */
package app.reservation.ui2

import app.cart.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.SearchRequestData

suspend fun searchTask(
    request: SearchRequestData,
    viewModel: ReservationViewModel,
    mode: Int
) {
    // The branches differ only in the error log code and the collector mode.
    if (mode == 0) {
        val campsiteSearchFlow = getSearchAPI().search(request, true)
        campsiteSearchFlow
            .handleErrors(errorHandler = ErrorLogCallback(3))
            .collect(collector = ReservationCollector(viewModel, 0))
    } else {
        val campsiteSearchFlow = getSearchAPI().search(request, true)
        campsiteSearchFlow
            .handleErrors(errorHandler = ErrorLogCallback(4))
            .collect(collector = ReservationCollector(viewModel, 2))
    }
}
