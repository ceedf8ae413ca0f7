/*
 * Loads the calendar data for the dates activity when invoked with a coroutine scope. Mode 0
 * fetches the facility's farthest dates and hands them to FarthestDatesCollector, which builds the
 * calendar. Any other mode fetches the facility, then its tours, then one month's availability,
 * and passes each result to DatesFlowCollector with its own mode.
 */
package app.torsatia.calendar

import kotlinx.coroutines.CoroutineScope
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.api.torsaTiaAPI
import com.seltalor.r1smobile.api.base.handleErrors
import app.search.compose.CallbackDispatcher
import app.venue2.ViewModelErrorLogger
import java.util.Calendar

/**
 * Loads the required data to populate the calendar in the [TorsaTiaDatesActivity]
 */
class TorsaTiaDatesLoader(private val activity: TorsaTiaDatesActivity, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; invoke only delegates to load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        when (mode) {
            0 -> {
                torsaTiaAPI.getTorsaTiaFarthestDates(activity.facilityId).handleErrors(
                    CallbackDispatcher(activity, 3)
                ).collect(FarthestDatesCollector(activity))
            }
            else -> {
                // These run one after another, because each collect suspends until its flow
                // completes, so availability is requested last.
                torsaTiaAPI.getFacility(activity.facilityId).handleErrors(
                    ViewModelErrorLogger(18)
                ).collect(DatesFlowCollector(activity, 0))
                torsaTiaAPI.getFacilityTours(activity.facilityId).handleErrors(
                    ViewModelErrorLogger(18)
                ).collect(DatesFlowCollector(activity, 1))
                torsaTiaAPI.getFacilityMonthAvailability(
                    activity.facilityId,
                    activity.startCalendar.get(Calendar.YEAR),
                    activity.startCalendar.get(Calendar.MONTH) + 1,
                    activity.tourId
                ).handleErrors(
                    ViewModelErrorLogger(18)
                ).collect(DatesFlowCollector(activity, 2))
            }
        }
    }
}
