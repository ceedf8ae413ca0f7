/*
 * Runs the dates screen's two network loads as suspend functions. Farthest bookable dates go to
 * FarthestDatesCollector, which builds the calendar, and month availability goes to
 * ResultCollector. Both flows pass through handleErrors with the same ViewModelErrorLogger before
 * collection.
 */
package app.tour

import app.actions.ResultCollector
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.api.getTicketsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun loadFarthestDates(activity: TourDatesActivity) {
    getTicketsAPI()
        .getTicketFarthestDates(activity.facilityId).handleErrors(ViewModelErrorLogger(18))
        .collect(FarthestDatesCollector(activity))
}

/**
 * The month is sent 1-based: Calendar.MONTH counts from 0, so March (2) goes out as 3. Year and
 * month come from activity.calendar at call time.
 */
suspend fun loadMonthAvailability(activity: TourDatesActivity) {
    getTicketsAPI()
        .getFacilityMonthAvailability(activity.facilityId, activity.calendar[Calendar.YEAR], activity.calendar[Calendar.MONTH] + 1)
        .handleErrors(ViewModelErrorLogger(18))
        .collect(ResultCollector(activity, 25))
}

/** Launch block of the dates screen: kind 0 loads the farthest bookable dates, any other kind the month's availability. */
class TourDatesLoader(
    private val activity: TourDatesActivity,
    continuation: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) loadFarthestDates(activity) else loadMonthAvailability(activity)
    }
}
