/*
 * Runs one of three actions chosen by kind. Kinds 0 and 1 emit a single Unit on the view model's
 * closeEvents. Any other kind fetches availability for the view model's currentMonth from the
 * venue or facility endpoint. Errors go to ApiErrorHandler and results to SummaryCollector, each
 * given 0 for the venue endpoint and 1 for the facility endpoint. run suspends until the emit or
 * the collection completes.
 */
package app.availability

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.venueAPI
import java.util.Calendar

internal class MonthlyAvailabilityLoader(
    val viewModel: AvailabilityViewModel,
    val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> viewModel.closeEvents.emit(Unit)
            1 -> viewModel.closeEvents.emit(Unit)
            else -> {
                // Fetch monthly calendar availability for the current month.
                // Uses the venue endpoint if a venueId exists, else the facility endpoint.
                val month = viewModel.currentMonth

                // An empty venueId falls through to the facility endpoint, which uses facilityId.
                if (viewModel.venueId.isNotEmpty()) {
                    // The month is sent one-based, converted from Calendar's zero-based MONTH.
                    venueAPI.getVenueMonthlyAvailability(viewModel.venueId, month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
                        .handleErrors(ApiErrorHandler(viewModel, 0))
                        .collect(SummaryCollector(viewModel, 0))
                } else {
                    venueAPI.getFacilityMonthlyAvailability(viewModel.facilityId, month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
                        .handleErrors(ApiErrorHandler(viewModel, 1))
                        .collect(SummaryCollector(viewModel, 1))
                }
            }
        }
    }
}
