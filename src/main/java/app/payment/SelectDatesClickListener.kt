/*
 * Handles button clicks on the date selection screen. Kind 0 clears the selection and refreshes
 * the buttons. Kind 1 returns the first and last selected dates as an OK result and closes the
 * screen. Any other kind closes it without setting a result here.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.offline.payment.SelectDatesActivity
import com.seltalor.r1smobile.utilities.orFalse
import java.util.Date

class SelectDatesClickListener(
    val kind: Int, val activity: SelectDatesActivity) : View.OnClickListener {
    constructor(activity: SelectDatesActivity, kind: Int) : this(kind, activity)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                activity.resetSelection(true)
                activity.updateButtons()
            }
            1 -> {
                var startDate: Date? = null
                var endDate: Date? = null
                // If this check fails, both extras below are put as null.
                if (activity.getBinding().calendarView.getSelectedDates()?.isNotEmpty().orFalse()) {
                    // The first and last selected dates give the range ends; a single selected day
                    // gives equal start and end dates.
                    startDate = activity.getBinding().calendarView.getSelectedDates()?.first()
                    endDate = activity.getBinding().calendarView.getSelectedDates()?.last()
                }
                val returnIntent = Intent()
                // Date is Serializable, so the Serializable overload of putExtra is used, and the
                // keys are put even when the values are null.
                returnIntent.putExtra("startDate", startDate)
                returnIntent.putExtra("endDate", endDate)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
