/*
 * Supplies one of two values from the sample activity for view-model lookup: kind 0 yields its
 * ViewModelStore, and any other kind yields its default creation extras.
 */
package calendar

import com.seltalor.r1smobile.activities.compose.calendar.CalendarPickerSampleActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelSource(
    private val activity: CalendarPickerSampleActivity,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val activity = activity
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
