/*
 * Handles API failures from sync and campground requests; each instance shares a boolean ref with
 * the code that started the request. The kind fixed at construction picks the handler: one branch
 * only sets the flag, several branches pass the flag, error and throwable to a pass or reservation
 * sync service handler, and the last three log a tagged message and then set the flag.
 */
package app.actions

import com.seltalor.r1smobile.api.services.PassesSyncService
import com.seltalor.r1smobile.api.services.ReservationsSyncService
import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.jvm.internal.Ref

// Function2 error callback host; kind selects the body
class SyncErrorCallback(val errorFlag: Ref.BooleanRef, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(apiError: Any?, throwable: Any?): Any? {
        // Both arguments may be null, and the casts accept null.
        val apiError = apiError as com.seltalor.r1smobile.model.ApiError?
        val throwable = throwable as Throwable?
        return when (kind) {
            // Kind 0 records the failure without logging anything.
            0 -> { errorFlag.element = true; Unit }
            // Kinds 1 to 10 hand the flag and both errors to the matching service handler and
            // return its result.
            1 -> PassesSyncService.onIAPassesError(errorFlag, apiError, throwable)
            2 -> PassesSyncService.onPassFacilitiesError(errorFlag, apiError, throwable)
            3 -> PassesSyncService.onPassesError(errorFlag, apiError, throwable)
            4 -> PassesSyncService.onActivityPassesError(errorFlag, apiError, throwable)
            5 -> PassesSyncService.onPassReservationsError(errorFlag, apiError, throwable)
            6 -> ReservationsSyncService.onUpcomingSyncError(errorFlag, apiError, throwable)
            7 -> ReservationsSyncService.onCancelledSyncError(errorFlag, apiError, throwable)
            8 -> ReservationsSyncService.onPastSyncError(errorFlag, apiError, throwable)
            9 -> ReservationsSyncService.onOrderLotteriesSyncError(errorFlag, apiError, throwable)
            10 -> ReservationsSyncService.onReservationRatingsSyncError(errorFlag, apiError, throwable)
            // Kinds 11 and 12, and any other kind through the final branch, log under a screen tag
            // and set the flag.
            11 -> { LogHelper.print("CampgroundDetailsFragment", "error getRates: $apiError throwable: $throwable"); errorFlag.element = true; Unit }
            12 -> { LogHelper.print("CampgroundListViewModel", "error searchCyravia: $apiError throwable: $throwable"); errorFlag.element = true; Unit }
            else -> { LogHelper.print("CampgroundListViewModel", "error fetchMergedCampgroundMonthlyAvailability: $apiError throwable: $throwable"); errorFlag.element = true; Unit }
        }
    }
}
