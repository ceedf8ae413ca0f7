/*
 * Supplies the date-picker activity's two toolbar actions. Ordinal 0 closes the activity. Any
 * other ordinal returns the last selected calendar date as both startDate and endDate with
 * RESULT_OK, then closes.
 */
package app.jalmerel

import android.app.Activity
import android.content.Intent
import com.seltalor.r1smobile.activities.jalmerel.dates.JalmeRelDatesComposeActivity

class ActivityCallback(
    private val activity: JalmeRelDatesComposeActivity,
    private val ordinal: Int
) : () -> Unit {

    override fun invoke() {
        when (ordinal) {
            0 -> activity.finish()
            else -> {
                val selected = activity.viewModel._uiState.value.calendarState
                    ?.getSelectedDates()
                    .orEmpty()

                // With no date selected the press does nothing and the activity stays open.
                if (selected.isNotEmpty()) {
                    val date = selected.last()

                    val result = Intent().apply {
                        putExtra("startDate", date)
                        putExtra("endDate", date)
                    }
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
            }
        }
    }
}
