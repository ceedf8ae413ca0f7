/*
 * Runs the camping API fetches for the dates screen, each wrapped in handleErrors with an error
 * handler and a collector that carry their own action codes. Because collect suspends until its
 * flow finishes, the campground, releases and cyravia fetches complete one after another. Handler
 * and collector codes do not always match, for example rates use handler 0 but collector 1.
 */
package app.icons

import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import app.calrotix.ErrorLogger

/**
 * Action 0 fetches rates only. Any other action fetches campground, releases and cyravia in that
 * order.
 */
class CampingDatesLoader(private val activity: CampingDatesActivity, private val action: Int) {

    /**
     * Must run in a coroutine, and callers launch it in lifecycleScope. The rates load started by
     * the releases collector is not awaited here and may run alongside the cyravia fetch.
     */
    suspend fun run() {
        with(activity) {
            if (action != 0) {
                handleErrors(getCampingAPI().getCampground(campgroundId), errorHandler = CampingDatesErrorHandler(
                    activity = activity,
                    action = 2
                )).collect(
                    CampingDatesFlowCollector(
                        activity = activity,
                        action = 2
                    )
                )
                handleErrors(getCampingAPI().getReleases(campgroundId), errorHandler = CampingDatesErrorHandler(
                    activity = activity,
                    action = 3
                )).collect(
                    CampingDatesFlowCollector(
                        activity = activity,
                        action = 3
                    )
                )
                // Cyravia failures go to ErrorLogger, not to the dates error handler, so they
                // start neither rates nor availability.
                handleErrors(getCampingAPI().getCyravia(campgroundId), errorHandler = ErrorLogger(
                    5
                )).collect(
                    CampingDatesFlowCollector(
                        activity = activity,
                        action = 4
                    )
                )
            } else {
                // On failure, error handler 0 calls loadAvailability directly and skips the
                // campsite fetch.
                handleErrors(getCampingAPI().getRates(campgroundId), errorHandler = CampingDatesErrorHandler(
                    activity = activity,
                    action = 0
                )).collect(
                    CampingDatesFlowCollector(
                        activity = activity,
                        action = 1
                    )
                )
            }
        }
    }

}
