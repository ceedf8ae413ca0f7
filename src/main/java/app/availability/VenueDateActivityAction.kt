/*
 * Activity-side actions chosen by kind. Kind 0 reads venueFacilityId and venueId from the
 * launching intent, using an empty string when either is absent, and builds the view-model factory
 * from them. Any other kind sets RESULT_OK and closes the activity, returning Unit.
 */
package app.availability

import android.app.Activity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity

class VenueDateActivityAction(
    val activity: VenueDateComposeActivity,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val initialValue = VenueDateComposeActivity.INITIAL_VALUE
                val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
                val venueId = activity.intent.getStringExtra("venueId") ?: ""
                // Empty ids reach the factory unchanged; MonthlyAvailabilityLoader later treats an
                // empty venueId as a request for the facility endpoint.
                return VenueDateViewModelFactory(0, venueFacilityId, venueId)
            }
            else -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                return Unit
            }
        }
    }

    /** The date picker's events, handled by [AvailabilityViewModel.onEvent]. */
    object Cancel
    object ClearSelection
    object Select
    class SelectDate(val date: Any)
    class UnselectDate(val date: Any)
}
