/*
 * Holds the alert form's state as one immutable value. The getters below only read its fields
 * under other names or combine two of them, and the two copy overloads change just the loading and
 * save flags.
 */
package app.calrotix

import java.util.Date

/** The availability alert form: the facility, the chosen start date, nights or tickets, and the tour filter. */
data class JalmeRelUiState(
    val facilityName: String = "",
    val facilityDetails: String = "",
    val startDate: Date? = null,
    val startDateText: String = "",
    val numberOfNights: Int = 1,
    val flexibleChecked: Boolean = false,
    val flexibleDays: Int = 0,
    val filterLabels: List<String> = emptyList(),
    val showTourSelector: Boolean = false,
    val tourTypeLabel: String = "",
    val tourNames: List<String> = emptyList(),
    val selectedTourLabel: String = "",
    val selectedTourId: String? = null,
    val minTickets: Int? = null,
    val maxTickets: Int? = null,
    val minMaxLabel: String = "",
    val isLoading: Boolean = false,
    val isSaveEnabled: Boolean = false,
    val isEditMode: Boolean = false,
    val isRefreshing: Boolean = false,
    val showForm: Boolean = true,
    val showAvailabilityForm: Boolean = true,
    val showSavedAlertsBlock: Boolean = false,
    val siteName: String = "",
    val loopName: String = "",
    val equipmentCount: Int = 0,
    val guests: Int = 0,
    val saveButtonText: String = "Save alert",
) {
    /**
     * These are computed from the constructor fields, so equals, hashCode and the generated copy
     * take no account of them.
     */
    val loading: Boolean get() = isLoading
    val arrivalDate: Date? get() = startDate
    val isFlexible: Boolean get() = flexibleChecked
    val tours: List<String> get() = tourNames
    val selectedTour: String get() = selectedTourLabel
    /**
     * Falls back to 1 when no minimum is set; maxNights falls back to 14, so an unset range reads
     * 1 to 14.
     */
    val minNights: Int get() = minTickets ?: 1
    val maxNights: Int get() = maxTickets ?: 14
    /**
     * A true isSaveEnabled still gives false while isLoading is true.
     */
    val canSubmit: Boolean get() = isSaveEnabled && !isLoading

    /**
     * A positional Boolean call lands here, not on the generated copy, whose first parameter is a
     * String; every other field is kept.
     */
    fun copy(loading: Boolean): JalmeRelUiState = copy(isLoading = loading)

    fun copy(loading: Boolean, saveEnabled: Boolean): JalmeRelUiState = copy(isLoading = loading, isSaveEnabled = saveEnabled)
}
