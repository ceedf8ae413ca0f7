/*
 * Computes a value on demand for the dates activity, with the result chosen by mode.
 */
package app.torsatia.calendar

import app.binding.CalendarBinding
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity

class TorsaTiaLazyValue(val activity: TorsaTiaDatesActivity, val mode: Int) : () -> Any {
    override operator fun invoke(): Any = when (mode) {
        0 -> {
            // Mode 0 yields a Boolean telling whether any entry has the activity's facility id.
            // Other modes inflate a CalendarBinding, so callers must cast the Any result.
            val cachedFacilityIds = ComposableFactory.entries
            cachedFacilityIds.any { it.facilityId == activity.facilityId }
        }
        else -> CalendarBinding.inflate(activity.layoutInflater)
    }
}
