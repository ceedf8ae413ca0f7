/*
 * Starts loading for the activity pass screen in one of two modes set by kind. Kind 0 only reruns
 * the two pass type loads; any other kind fetches the pass, its rating summary and its alerts,
 * each through handleErrors and an ActivityPassCollector of the matching kind.
 */
package app.pass

import app.campground.ErrorLogHandler
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.api.activityPassesAPI
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.api.base.handleErrors

internal class ActivityPassLoader(
    private val fragment: ActivityPassFragment,
    private val kind: Int,
) {
    suspend fun load() {
        if (kind == 0) {
            fragment.loadActivityPassTypes()
            fragment.loadOfflinePassTypes()
        } else {
            // The three collects run one after another in a single coroutine, and each suspends
            // until its flow completes. The ratings request therefore starts only after the pass
            // response, and the search that kind 3 starts, are handled. Pass errors go to
            // PassActionHandler; rating and alert errors go to ErrorLogHandler.
            handleErrors(activityPassesAPI.getActivityPass(fragment.passId),
                PassActionHandler(fragment, 2)).collect(ActivityPassCollector(fragment, 3))
            // Ratings and alerts are both requested with the fragment's passId and the type label
            // "Activity Pass".
            handleErrors(ratingsReviewsAPI.getSummary(fragment.passId, "Activity Pass"),
                ErrorLogHandler(3)).collect(ActivityPassCollector(fragment, 4))
            handleErrors(communicationsAPI.getAlerts(fragment.passId, "Activity Pass"),
                ErrorLogHandler(4)).collect(ActivityPassCollector(fragment, 5))
        }
    }
}
