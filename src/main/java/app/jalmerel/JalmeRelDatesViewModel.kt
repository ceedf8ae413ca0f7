/*
 * Drives the date-picker screen. It loads rates and releases for the facility when created or
 * refreshed, builds a single-selection calendar from today to a computed maximum, and keeps the
 * apply and clear buttons in step with the selection. All state sits in one MutableStateFlow,
 * updated by copy so collectors see a new snapshot each time. The calendar state starts null, so
 * refreshButtons finds no selection until updateCalendar has run.
 */
package app.jalmerel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calendar.CalendarState
import calendar.SelectionMode
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import app.flow.SwitchingCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sources.AvailNotificationSource
import app.venue2.ViewModelErrorLogger
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class JalmeRelDatesViewModel(
    val campgroundId: String,
    val facilityId: String?,
    val selectedDate: String?,
    val apiClient: AvailNotificationSource?,
    val selectButtonLabel: String,
    val clearButtonLabel: String
) : ViewModel() {

    val _uiState = MutableStateFlow(
        JalmeRelDatesUiState(
            showCalendar = false,
            showPleaseNoteCheckBack = false,
            calendarState = null,
            canApply = false,
            canClear = false,
            selectButtonText = ""
        )
    )
    val uiState: StateFlow<JalmeRelDatesUiState> = _uiState.asStateFlow()

    /**
     * Keeps the device language but fixes the country to US for the calendar and date arithmetic.
     */
    val locale = Locale(Locale.getDefault().language, "US")

    val timeZone = TimeZone.getDefault()

    init {
        // Loading starts as soon as the view model exists and runs in viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            fetchDates(this@JalmeRelDatesViewModel)
        }
    }

    /** Loads the dates again (the retry after a failed load). */
    fun refresh() {
        viewModelScope.launch { fetchDates(this@JalmeRelDatesViewModel) }
    }

    /**
     * Replaces the calendar with a new single-selection CalendarState from today to max and shows
     * it. It also clears the check-back note and resets the button label, then recomputes the
     * buttons from the new state.
     */
    fun updateCalendar(today: Date, max: Date) {
        val calendarState =
            CalendarState(
                today,
                max,
                SelectionMode.SINGLE,
                locale,
                timeZone,
                false
            )
        _uiState.update {
            it.copy(
                calendarState = calendarState,
                showCalendar = true,
                showPleaseNoteCheckBack = false,
                selectButtonText = selectButtonLabel
            )
        }
        refreshButtons()
    }

    fun refreshButtons() {
        val selectedDates =
            _uiState.value.calendarState
                ?.getSelectedDates()
                .orEmpty()

        val hasSelection = selectedDates.isNotEmpty()
        // Both flags are true exactly when at least one date is selected. With one date selected,
        // apply is enabled and the button shows the clear label.
        val multipleSelected = selectedDates.size >= 1

        _uiState.update {
            it.copy(
                canApply = multipleSelected,
                canClear = hasSelection,
                selectButtonText = if (multipleSelected) clearButtonLabel else selectButtonLabel
            )
        }
    }

    companion object {
        /**
         * Returns at once when facilityId is null, so the calendar stays hidden. Each flow's
         * errors go to its own logger rather than ending the load.
         */
        suspend fun fetchDates(viewModel: JalmeRelDatesViewModel) {
            val facId = viewModel.facilityId ?: return

            // Midnight today, in the view model's time zone, shared by both collectors as the
            // lower bound.
            val today = viewModel.todayStartOfDay().time
            val ratesRef = Ref.ObjectRef<Any?>()
            val releasesRef = Ref.ObjectRef<Any?>()

            // Rates are collected first; the releases collector reads what they left behind
            campingAPI
                .getRates(facId)
                .handleErrors(ErrorLogCallback(27))
                .collect(ResultCollector(4, ratesRef, today))

            campingAPI
                .getReleases(facId)
                .handleErrors(ViewModelErrorLogger(18))
                .collect(ReleasesCollector(releasesRef, ratesRef, viewModel, today))
        }
    }

    /**
     * Midnight at the start of the current day, computed fresh on each call in the view model's
     * time zone and locale.
     */
    fun todayStartOfDay(): Calendar =
        Calendar.getInstance(timeZone, locale).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
}
