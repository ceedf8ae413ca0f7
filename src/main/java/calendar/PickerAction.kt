/*
 * Runs one of three actions for the sample activity, chosen by kind. Kind 0 builds the view-model
 * factory from intent extras, and kind 1 closes the activity. Any other kind reports the selection
 * as a toast and as an activity result. That result path runs only when at least one date is
 * selected; otherwise the activity stays open.
 */
package calendar

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.compose.calendar.CalendarPickerSampleActivity
import android.content.Intent
import android.widget.Toast
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PickerAction(
    private val activity: CalendarPickerSampleActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val activity = activity
        return when (kind) {
            0 -> {
                val minDate = CalendarPickerSampleActivity.startOfToday()
                val calendar = Calendar.getInstance()
                calendar.setTime(CalendarPickerSampleActivity.startOfToday())
                // The range covers today through 18 months ahead; the extra day drops off again
                // because CalendarState ends at the last millisecond before maxDate's day.
                calendar.add(Calendar.MONTH, 18)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                val maxDate = calendar.getTime()

                // Matching ignores case, and a missing or unknown extra falls back to RANGE.
                val extra = activity.intent?.getStringExtra("selection_mode")?.lowercase()
                val mode = when (extra) {
                    "single" -> SelectionMode.SINGLE
                    "multiple" -> SelectionMode.MULTIPLE
                    else -> SelectionMode.RANGE
                }

                val startDateMillis = activity.intent?.getLongExtra("initial_start_date", -1L) ?: -1L
                val endDateMillis = activity.intent?.getLongExtra("initial_end_date", -1L) ?: -1L
                // Both extras default to -1, so a start of 0 or less means no initial selection,
                // and an end is kept only when it comes after the start.
                val initialDates = if (startDateMillis > 0L) {
                    val dates = mutableListOf<Date>()
                    dates.add(Date(startDateMillis))
                    if (endDateMillis > startDateMillis) {
                        dates.add(Date(endDateMillis))
                    }
                    dates
                } else {
                    emptyList<Date>()
                }

                DatePickerViewModelFactory(
                    minDate = minDate,
                    maxDate = maxDate,
                    selectionMode = mode,
                    initialSelectedDates = initialDates,
                    isSelectionFixed = true,
                    locale = Locale(Locale.getDefault().getLanguage(), "US"),
                    labelNoDates = activity.getString(R.string.compose_date_picker_no_dates),
                    labelSecondDate = activity.getString(R.string.compose_date_picker_second_date),
                    labelApply = activity.getString(R.string.compose_date_picker_apply)
                )
            }
            1 -> {
                activity.finish()
                Unit
            }
            else -> {
                val viewModel = activity.viewModel.value
                // The dates come back sorted, so first and last are the range ends.
                val selectedDates = viewModel.controller.getSelectedDates()
                if (selectedDates.isNotEmpty()) {
                    val message = when (viewModel.controller.selectionMode) {
                        SelectionMode.SINGLE -> {
                            // single() requires exactly one selected date.
                            selectedDates.single().let { "Selected: " + CalendarPickerSampleActivity.formatDate(it) }
                        }
                        SelectionMode.MULTIPLE -> {
                            "Selected: ${selectedDates.size} dates"
                        }
                        SelectionMode.RANGE -> {
                            "Selected: ${CalendarPickerSampleActivity.formatDate(selectedDates.first())} – ${CalendarPickerSampleActivity.formatDate(selectedDates.last())}"
                        }
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, message, 0).show()

                    val data = Intent()
                    // For a single date both extras carry the same millisecond value; in MULTIPLE
                    // mode they hold the earliest and the latest dates.
                    data.putExtra("result_start_date", selectedDates.firstOrNull()?.time)
                    data.putExtra("result_end_date", selectedDates.lastOrNull()?.time)
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1, data)
                    activity.finish()
                }
                Unit
            }
        }
    }
}
