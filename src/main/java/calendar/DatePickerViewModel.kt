/*
 * Builds a CalendarState from the picker parameters and seeds it with the initial dates. It then
 * turns the current selection count into the select button's state, which uiState publishes. The
 * order of construction matters: the controller is created and seeded first, the flow is built
 * from that seeded state, and publishState runs last. Later selection changes reach uiState only
 * when publishState is called.
 */
package calendar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date-picker view model.
 *
 * Holds the [CalendarState] built from the given parameters and publishes the
 * state of the select button (validity, selection, caption) to [uiState].
 */
class DatePickerViewModel(
    private val minDate: Date,
    private val maxDate: Date,
    selectionMode: SelectionMode,
    initialSelectedDates: List<Date>,
    deactivatedDays: List<Int>,
    isSelectionFixed: Boolean,
    locale: Locale,
    timeZone: TimeZone,
    private val selectButtonLabelNoDates: String,
    private val selectButtonLabelSecondDate: String,
    private val selectButtonLabelApply: String,
) : ViewModel() {

    /**
     * Left null here and set from outside. onCleared cancels whatever job is held at that moment.
     */
    var job: Job? = null

    val controller = CalendarState(
        minDate = minDate,
        maxDate = maxDate,
        selectionMode = selectionMode,
        locale = locale,
        timeZone = timeZone,
        isRegionScope = isSelectionFixed,
    )

    /**
     * Runs before stateFlow is initialised, so the first computed state already counts the seeded
     * selection.
     */
    init {
        controller.disabledWeekdays = deactivatedDays
        loadInitialDates(initialSelectedDates, selectionMode)
    }

    private val stateFlow = MutableStateFlow(computeState(isApplying = false))
    val uiState: StateFlow<CalendarPickerUiState> = stateFlow.asStateFlow()

    /**
     * Must follow the stateFlow declaration. Init blocks and property initialisers run top to
     * bottom, so earlier placement would reach a flow that does not exist yet.
     */
    init {
        publishState()
    }

    override fun onCleared() {
        job?.cancel(null)
    }

    /**
     * Too many dates for the mode make the constructor throw IllegalArgumentException, for example
     * three dates in RANGE mode. Dates outside the controller's range, or without a selectable
     * cell, are skipped silently. Each accepted date is toggled with notify = false, and
     * notifyChanged runs once after the loop. An empty list returns before that call.
     */
    private fun loadInitialDates(dates: List<Date>, mode: SelectionMode) {
        if (dates.isEmpty()) {
            return
        }
        require(!(mode == SelectionMode.SINGLE && dates.size > 1)) {
            "SINGLE mode can't be used with multiple selectedDates"
        }
        require(!(mode == SelectionMode.RANGE && dates.size > 2)) {
            "RANGE mode only allows two selectedDates. You tried to pass ${dates.size}"
        }
        for (date in dates) {
            if (!controller.isInRange(date)) continue
            val cell = controller.findCell(date)
            if (cell?.isSelectable != true) continue
            controller.toggleDate(date, cell, notify = false)
        }
        controller.notifyChanged()
    }

    // -- derived UI state -------------------------------------------------------

    private fun computeState(isApplying: Boolean): CalendarPickerUiState {
        // Everything derives from the selected count. For example, in RANGE mode with one date
        // chosen, canApply is false, canClear is true and the caption is the second-date label.
        // With two dates chosen, the caption becomes the apply label.
        val count = controller.getSelectedDates().size
        val isValid = when (controller.selectionMode) {
            SelectionMode.SINGLE -> count >= 1
            SelectionMode.MULTIPLE -> count >= 1
            SelectionMode.RANGE -> count >= 2
        }
        val hasSelection = count > 0
        val caption = when (controller.selectionMode) {
            SelectionMode.SINGLE -> if (count >= 1) selectButtonLabelApply else selectButtonLabelNoDates
            SelectionMode.MULTIPLE -> if (count >= 1) selectButtonLabelApply else selectButtonLabelNoDates
            SelectionMode.RANGE -> when {
                count >= 2 -> selectButtonLabelApply
                count == 1 -> selectButtonLabelSecondDate
                else -> selectButtonLabelNoDates
            }
        }
        return CalendarPickerUiState(
            canApply = isValid,
            canClear = hasSelection,
            selectButtonText = caption,
            isLoading = isApplying,
        )
    }

    // -- publish ----------------------------------------------------------------

    fun publishState() {
        // Recomputes from the controller while keeping the current isLoading value.
        stateFlow.update { current ->
            computeState(current.isLoading)
        }
    }
}
