/*
 * Creates DatePickerViewModel instances for ViewModelProvider, forwarding the caller's dates,
 * mode, locale and button labels unchanged.
 */
package calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Factory constructing [DatePickerViewModel]. */
class DatePickerViewModelFactory(
    private val minDate: Date,
    private val maxDate: Date,
    private val selectionMode: SelectionMode,
    private val initialSelectedDates: List<Date>,
    private val isSelectionFixed: Boolean,
    private val locale: Locale,
    private val labelNoDates: String,
    private val labelSecondDate: String,
    private val labelApply: String,
) : ViewModelProvider.Factory {

    /**
     * No weekdays are deactivated, and the time zone is the device default captured when the
     * factory is built. Callers cannot set either one.
     */
    private val deactivatedDays: List<Int> = emptyList()
    private val timeZone: TimeZone = TimeZone.getDefault()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the exact DatePickerViewModel class is accepted, which is what makes the unchecked
        // cast to T hold. Any other class, including a subclass, throws.
        if (modelClass == DatePickerViewModel::class.java) {
            return DatePickerViewModel(
                minDate = minDate,
                maxDate = maxDate,
                selectionMode = selectionMode,
                initialSelectedDates = initialSelectedDates,
                deactivatedDays = deactivatedDays,
                isSelectionFixed = isSelectionFixed,
                locale = locale,
                timeZone = timeZone,
                selectButtonLabelNoDates = labelNoDates,
                selectButtonLabelSecondDate = labelSecondDate,
                selectButtonLabelApply = labelApply,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
