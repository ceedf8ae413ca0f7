/*
 * Returns by kind either the activity's viewModelStore (kinds 0 and 2) or its default view model
 * creation extras (kind 1 and any other).
 */
package app.booking.dialog

import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity

class ViewModelProvider(private val activity: SearchDatesComposeActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> this.activity.viewModelStore
            1 -> this.activity.defaultViewModelCreationExtras
            2 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
