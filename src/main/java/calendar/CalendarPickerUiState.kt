/*
 * Holds the picker's button and loading flags as an immutable value, and copyWithLoading returns a
 * copy that changes only isLoading.
 */
package calendar

data class CalendarPickerUiState(
    val canApply: Boolean,
    val canClear: Boolean,
    val selectButtonText: String,
    val isLoading: Boolean
) {
    fun copyWithLoading(isLoading: Boolean): CalendarPickerUiState {
        return CalendarPickerUiState(canApply, canClear, selectButtonText, isLoading)
    }
}
