/*
 * Runs one of three fragment data loads inside a coroutine, chosen by the loader code. Code 0
 * defers to the fragment's own tour loader. Code 1 fetches facility details and then timed-entry
 * alerts. Any other code fetches tours through the API.
 */
package app.torsatia

import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.torsaTiaAPI
import app.venue2.ViewModelErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Coroutine block run for the fragment; `loader` selects which data it loads.
internal class TorsaTiaDetailsLoader(
    private val fragment: TorsaTiaDetailsFragment,
    private val loader: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: TorsaTiaDetailsFragment, continuation: Continuation<*>?, loader: Int) : this(fragment, loader)

    override suspend fun invoke(scope: CoroutineScope) {
        when (loader) {
            FACILITY_TOURS -> fragment.loadFacilityTours()
            FACILITY_DETAIL -> {
                // Each response goes through handleErrors with its own error callback and is then
                // collected into the fragment by a FacilityDetailsCollector.
                handleErrors(
                    torsaTiaAPI.getFacility(fragment.facilityId),
                    TorsaTiaErrorCallback(fragment, 1)
                ).collect(FacilityDetailsCollector(fragment, 2))

                // The alerts request starts only after the facility collect has returned.
                handleErrors(
                    communicationsAPI.getAlerts(fragment.facilityId, "Timed Entry"),
                    ErrorLogCallback(10)
                ).collect(FacilityDetailsCollector(fragment, 3))

            }
            else -> {
                // Unlike code 0, this branch calls the tours API directly and logs errors through
                // ViewModelErrorLogger.
                handleErrors(
                    torsaTiaAPI.getFacilityTours(fragment.facilityId),
                    ViewModelErrorLogger(18)
                ).collect(FacilityDetailsCollector(fragment, 5))
            }
        }
    }

    private companion object {
        /**
         * These are the codes invoke matches, and any other value takes the tour-fetching else
         * branch.
         */
        const val FACILITY_TOURS = 0
        const val FACILITY_DETAIL = 1
    }
}
