/*
 * Holds a search-filter screen's state in StateFlows and reruns a search after each filter change,
 * turning the result count into the results-button label. Toggles, the number steppers, clearAll
 * and saved-preference changes update their flows and then call runSearch. runSearch builds the
 * active list from checked keys resolved through filtersByKey, plus the positive number filters.
 * Selections take effect only after filtersByKey holds their key(filter) entries. Several
 * properties expose the same backing flows as mutable under second names, so outside code can
 * write them directly.
 */
package app.search.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.utilities.FiltersConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchFilterViewModel : ViewModel() {

    private val _groupSize = MutableStateFlow(0)
    val groupSize: StateFlow<Int> = _groupSize

    private val _vehicle = MutableStateFlow(0)
    val vehicle: StateFlow<Int> = _vehicle

    private val _tourDuration = MutableStateFlow(0)
    val tourDuration: StateFlow<Int> = _tourDuration

    // key = "attribute_text", value = checked
    private val _selectedFilters = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val selectedFilters: StateFlow<Map<String, Boolean>> = _selectedFilters

    private val _filterSet = MutableStateFlow<Set<String>>(emptySet())
    val filterSet: StateFlow<Set<String>> = _filterSet

    private val _hasSavedTripPreference = MutableStateFlow(false)
    val hasSavedTripPreference: StateFlow<Boolean> = _hasSavedTripPreference

    /**
     * Set by changeNumber and clearAll, and by toggleFilter only when ready is true.
     * applySavedTripPreferences never sets it.
     */
    private val _filtersChanged = MutableStateFlow(false)
    /**
     * The label is empty while a search runs. Afterwards it reads "Show 1 Result", "Show N
     * Results", or "Show Results" when no count came back.
     */
    private val _resultCount = MutableStateFlow("Show Results")
    val resultCount: StateFlow<String> = _resultCount

    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching

    private val _showResults = MutableStateFlow(true)
    val showResults: StateFlow<Boolean> = _showResults

    /** The same states as the filter sheet's error handling writes them. */
    val resultsVisibleState: MutableStateFlow<Boolean> get() = _showResults
    val loadingState: MutableStateFlow<Boolean> get() = _isSearching
    val buttonLabelState: MutableStateFlow<String> get() = _resultCount

    val groupSizeFilter = FiltersConstants.GROUP_SIZE_FILTER
    val vehicleFilter = FiltersConstants.VEHICLE_FILTER
    val tourDurationFilter = FiltersConstants.TOUR_DURATION_FILTERS
    val allFilters = FiltersConstants.allFilters
    /**
     * Read only by toggleFilter, where it decides whether a toggle marks the filters as changed.
     */
    var ready = false
    /**
     * Each runSearch cancels the previous job, so a superseded search stops at its next suspension
     * point before it writes the label.
     */
    private var searchJob: Job? = null

    /**
     * Maps key(filter) to its filter. runSearch and saveAsNewFilter skip any selected key that has
     * no entry here.
     */
    val filtersByKey = linkedMapOf<String, SearchFilter>()

    companion object {
        // Attribute "type" with text "Boat" gives "type_Boat". A filter without an expression
        // interpolates null, giving "null_Boat".
        fun key(filter: SearchFilter): String =
            "${filter.filterExpression?.attribute}_${filter.text}"
    }

    /**
     * Only keys already in selectedFilters are updated: saved filters whose key is absent are
     * skipped, so the map never gains keys here. The search runs even when nothing changed.
     */
    fun applySavedTripPreferences(isSelected: Boolean) {
        _hasSavedTripPreference.value = isSelected
        val savedTripFilters = searchAPI.savedTripPreferences
        val current = _selectedFilters.value.toMutableMap()
        savedTripFilters.forEach { sf ->
            val filterKey = key(sf)
            if (current.containsKey(filterKey)) current[filterKey] = isSelected
        }
        _selectedFilters.value = current
        runSearch()
    }

    /**
     * Uses null for zero so a zero stepper carries no number. runSearch separately leaves
     * zero-valued number filters out of the request.
     */
    fun updateNumberFilters() {
        val g = _groupSize.value
        groupSizeFilter.numberValue = if (g > 0) g else null

        val v = _vehicle.value
        vehicleFilter.numberValue = if (v > 0) v else null

        val td = _tourDuration.value
        tourDurationFilter.numberValue = if (td > 0) td else null
    }

    fun runSearch() {
        searchJob?.cancel()

        _isSearching.value = true
        _resultCount.value = ""
        _showResults.value = false

        val active = mutableListOf<SearchFilter>()
        // A selection counts only if it is checked, known in filtersByKey and has a filter
        // expression. For {"a_X": true, "b_Y": false}, at most a_X's filter is added.
        _selectedFilters.value.forEach { (k, v) ->
            if (v) filtersByKey[k]?.let { if (it.filterExpression != null) active.add(it) }
        }

        if (_groupSize.value > 0) active.add(groupSizeFilter)
        if (_vehicle.value > 0) active.add(vehicleFilter)
        if (_tourDuration.value > 0) active.add(tourDurationFilter)

        val request = searchAPI.latestSearchRequest

        // The shared latest request is reused, with fq reset to the base filters on each run
        // before appendSearchFilters adds the active ones.
        request.fq = searchAPI.baseSearchFilters

        val searchRequest = searchAPI.appendSearchFilters(request, *active.toTypedArray())

        searchJob = viewModelScope.launch {
            // The empty error handler leaves total null on failure. Otherwise total prefers the
            // response's total, falls back to its results size, and the last emitted value wins.
            var total: Int? = null
            searchAPI.search(searchRequest, true)
                .handleErrors { _, _ -> }
                .collect { total = it?.total ?: it?.results?.size }
            // Total 1 gives "Show 1 Result", 0 gives "Show 0 Results", and null gives "Show
            // Results".
            _resultCount.value = total?.let { if (it == 1) "Show 1 Result" else "Show $it Results" } ?: "Show Results"
            _isSearching.value = false
            _showResults.value = true
        }
    }

    // The names the filter screen and its actions use for the state above.
    val groupSizeState: MutableStateFlow<Int> get() = _groupSize
    val vehicleState: MutableStateFlow<Int> get() = _vehicle
    val vehicleLength: StateFlow<Int> get() = vehicle
    val tourDurationState: MutableStateFlow<Int> get() = _tourDuration
    val selectedState: MutableStateFlow<Map<String, Boolean>> get() = _selectedFilters
    val savedPreferencesState: MutableStateFlow<Boolean> get() = _hasSavedTripPreference
    val filtersChangedState: MutableStateFlow<Boolean> get() = _filtersChanged
    val vehicleLengthFilter: SearchFilter get() = vehicleFilter

    /** The sort of the results the filters lead to. */
    val sortState = MutableStateFlow(searchAPI.latestSearchRequest.sort.orEmpty())

    /** The filter sections that are open. */
    val expandedSectionsState = MutableStateFlow<Set<String>>(emptySet())

    fun buildFilterKey(filter: SearchFilter): String = key(filter)

    /** Sets one filter of a section on or off and searches again. */
    fun toggleFilter(category: String, keyValue: String) {
        // A key not yet in the map counts as unchecked, so its first toggle stores it as true.
        val checked = !(_selectedFilters.value[keyValue] ?: false)
        _selectedFilters.value = _selectedFilters.value.toMutableMap().apply { put(keyValue, checked) }
        if (ready) _filtersChanged.value = true
        runSearch()
    }

    /** Unselects every filter and resets the numbers. */
    fun clearAll() {
        _groupSize.value = 0
        _vehicle.value = 0
        _tourDuration.value = 0
        _hasSavedTripPreference.value = false
        _filtersChanged.value = true
        // Every key is kept but set to false, so later toggles and saved-preference updates still
        // find it.
        _selectedFilters.value = _selectedFilters.value.mapValues { false }
        // Runs after zeroing so the shared filter objects also drop their numbers before the
        // search.
        updateNumberFilters()
        runSearch()
    }

    /**
     * Group size and vehicle length are bounded below by zero only. At Int.MAX_VALUE the sum wraps
     * negative and changeNumber rejects it.
     */
    fun increaseGroupSize() = changeNumber(_groupSize, 1, Int.MAX_VALUE)
    fun decreaseGroupSize() = changeNumber(_groupSize, -1, Int.MAX_VALUE)
    fun increaseVehicleLength() = changeNumber(_vehicle, 1, Int.MAX_VALUE)
    fun decreaseVehicleLength() = changeNumber(_vehicle, -1, Int.MAX_VALUE)

    /** Tour duration moves in steps of 60 minutes, up to 480. */
    fun increaseTourDuration() = changeNumber(_tourDuration, 60, 480)
    fun decreaseTourDuration() = changeNumber(_tourDuration, -60, 480)

    /**
     * A step that would leave 0..max returns without a change or a search. For example, 480 + 60 =
     * 540 and 0 − 60 = −60 both return. The value is stored before updateNumberFilters reads it.
     */
    private fun changeNumber(state: MutableStateFlow<Int>, step: Int, max: Int) {
        val next = state.value + step
        if (next < 0 || next > max) return
        state.value = next
        _filtersChanged.value = true
        updateNumberFilters()
        runSearch()
    }

    fun setSavePreferences(checked: Boolean) = applySavedTripPreferences(checked)

    /** Saves the selected filters as the trip preferences. */
    fun saveAsNewFilter(save: Boolean) {
        // Does nothing when save is false. Only checked keys with a filtersByKey entry are saved,
        // and the saved flag becomes true even when that list is empty.
        if (!save) return
        val filters = _selectedFilters.value.filterValues { it }.keys.mapNotNull { filtersByKey[it] }
        searchAPI.saveTripPreferences(filters.toMutableList())
        _hasSavedTripPreference.value = true
    }

    /** Saves the filters for the search and closes the screen. */
    fun viewResults(activity: SearchFiltersComposeActivity) = FilterClickAction(activity, 5)()

    /** Closes the screen without saving. */
    fun returnToSearch(activity: SearchFiltersComposeActivity) = FilterClickAction(activity, 0)()
}
