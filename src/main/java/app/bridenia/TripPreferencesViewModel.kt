/*
 * Loads the account's trip preferences, shows them as rows in uiState, applies edits to those rows
 * and saves them. Loading and saving both end in showPreferences, which rebuilds every row and
 * writes the server's numbers into groupSizeFilter and vehicleFilter. edit swaps the changed row
 * and writes counter values back into the same filter objects, which the CounterItem rows also
 * carry.
 */
package app.bridenia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.TripPreferencesAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.TripPreference
import com.seltalor.r1smobile.model.TripPreferencesRequest
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.mapToTripPreference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The saved trip preferences of the account, shown as switches per filter group and two counters;
 * what is saved also becomes the default search filters.
 */
class TripPreferencesViewModel : ViewModel() {
    val _uiState = MutableStateFlow(TripPreferencesUiState(false, false, false, false, emptyList(), false, false))
    val uiState = _uiState.asStateFlow()
    val events = MutableSharedFlow<Any>()
    val tripPreferenceGroups = FiltersConstants.TP_FILTERS
    val groupSizeFilter: SearchFilter = FiltersConstants.GROUP_SIZE_FILTER
    val vehicleFilter: SearchFilter = FiltersConstants.VEHICLE_FILTER

    fun loadTripPreferences() {
        // With no rows yet this sets isLoading, otherwise isRefreshing, so a reload keeps the
        // current list on screen.
        _uiState.update { it.copy(isLoading = it.sections.isEmpty(), isRefreshing = it.sections.isNotEmpty()) }
        viewModelScope.launch {
            // useCache false always asks the server. An error only clears both flags and keeps the
            // old rows, while each emitted list rebuilds them.
            TripPreferencesAPI.getTripPreferences(useCache = false)
                .handleErrors { _, _ -> _uiState.update { it.copy(isLoading = false, isRefreshing = false) } }
                .collect { preferences -> showPreferences(preferences) }
        }
    }

    fun onAmenityChecked(item: Any?, checked: Any?) {
        // Replaces the row equal to item, a CheckboxItem; checked must be a Boolean or the cast
        // throws.
        edit { if (it == item) (it as CheckboxItem).copy(isChecked = checked as Boolean) else it }
    }

    fun onCounterChanged(item: Any?, count: Any?) {
        edit { if (it == item) (it as CounterItem).copy(value = count as Int) else it }
    }

    /**
     * Save and clear launch the same FilterSyncCoroutine body with this view model, differing only
     * in the kind number.
     */
    fun saveTripPreferences() {
        viewModelScope.launch(block = FilterSyncCoroutine(this, 2))
    }

    fun clearTripPreferences() {
        viewModelScope.launch(block = FilterSyncCoroutine(this, 1))
    }

    fun dismissSuccess() {
        _uiState.update { it.copy(showSuccessMessage = false) }
    }

    /** Saves [filters] to the account and, once accepted, as the default search filters. */
    suspend fun saveTripPreferences(filters: List<SearchFilter>) {
        // handleErrors clears isSaving again on failure, and collect clears it on success.
        _uiState.update { it.copy(isSaving = true) }
        val request = TripPreferencesRequest(filters.mapNotNull { it.mapToTripPreference() })
        TripPreferencesAPI.putTripPreferences(request)
            .handleErrors { _, _ -> _uiState.update { it.copy(isSaving = false) } }
            .collect {
                // Runs for each value the put emits. The rows are then redrawn from what was sent,
                // without another fetch.
                searchAPI.saveTripPreferences(filters.toMutableList())
                showPreferences(request.tripPreferences.orEmpty())
                _uiState.update { it.copy(isSaving = false, showSuccessMessage = true) }
            }
    }

    private fun showPreferences(preferences: List<TripPreference>) {
        val names = preferences.mapNotNull { it.name }.toSet()
        groupSizeFilter.numberValue = numberOf(preferences, "group-size:")
        vehicleFilter.numberValue = numberOf(preferences, "vehicle-length:")
        val sections = mutableListOf<PreferenceListItem>(HeaderTopItem(TITLE), TitleItem(DESCRIPTION), GapItem)
        for (group in tripPreferenceGroups) {
            sections += HeaderItem(group.display)
            // A row is checked when the filter's text is among the saved names; a null text shows
            // an empty title and stays unchecked.
            group.filters.forEach { sections += CheckboxItem(group.display, it.text.orEmpty(), it.text in names) }
            sections += DividerItem
        }
        sections += CounterItem(GROUP_SIZE, groupSizeFilter.numberValue ?: 0, groupSizeFilter)
        sections += CounterItem(VEHICLE_LENGTH, vehicleFilter.numberValue ?: 0, vehicleFilter)
        sections += EmptyPaddedItem
        _uiState.update {
            // Update stays off until an edit; clear is on only when something is saved.
            it.copy(isLoading = false, isRefreshing = false, sections = sections, isUpdateEnabled = false, isClearEnabled = preferences.isNotEmpty())
        }
    }

    private fun edit(change: (PreferenceListItem) -> PreferenceListItem) {
        _uiState.update { state ->
            val sections = state.sections.map { change(it as PreferenceListItem) }
            // Counters of 0 or less become null: a value of 3 writes 3, a value of 0 writes null.
            sections.filterIsInstance<CounterItem>().forEach { it.filter.numberValue = it.value.takeIf { value -> value > 0 } }
            state.copy(sections = sections, isUpdateEnabled = true, isClearEnabled = true)
        }
    }

    /**
     * Takes the first value that starts with prefix and parses as an Int. With "group-size:", a
     * value "group-size:x" is skipped, "group-size:4" gives 4, and no match gives null.
     */
    private fun numberOf(preferences: List<TripPreference>, prefix: String): Int? =
        preferences.firstNotNullOfOrNull { it.value?.takeIf { value -> value.startsWith(prefix) }?.removePrefix(prefix)?.toIntOrNull() }

    companion object {
        private const val TITLE = "Trip Preferences"
        private const val DESCRIPTION = "Your trip preferences are used as the default filters of your searches."
        private const val GROUP_SIZE = "Group Size"
        private const val VEHICLE_LENGTH = "Vehicle Length (ft)"
    }
}
