/*
 * Holds the favorite-group screen state in one MutableStateFlow and rebuilds its derived fields.
 * results and searchQuery are set through UiStateUpdater, after which applyFilters derives
 * filteredResults, showAvailability and isEmpty and clears both loading flags. refreshDateLabel
 * marks the state refreshing, moves any stored dates into the latest search request, sets
 * dateLabel, then launches LoadFavoritesBlock. Every write goes through a compareAndSet retry
 * loop, so fields set by a concurrent writer are kept.
 */
package app.coroutines4

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FavoriteGroupViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts loading, with no group and empty lists; it is public so UiStateUpdater can update it
     * in place.
     */
    val _uiState = MutableStateFlow(
        FavoriteGroupUiState(
            isLoading = true,
            isRefreshing = false,
            groupName = "",
            favoriteGroup = null,
            results = emptyList<SearchResultItemData>(),
            filteredResults = emptyList<SearchResultItemData>(),
            searchQuery = "",
            dateLabel = null,
            showAvailability = false,
            isEmpty = false
        )
    )
    /**
     * Read-only view of _uiState for observers.
     */
    val stateStore: StateFlow<FavoriteGroupUiState> = _uiState.asStateFlow()
    var lastQuery = ""

    /** The id of the favorite group the screen shows. */
    var groupId: String = ""

    /**
     * Derived values come from the snapshot read here; the final write re-reads the state only to
     * keep the other fields.
     */
    fun applyFilters() {
        val current = _uiState.value
        val group = current.favoriteGroup
        val allResults = current.results
        // Orders results by sortedFavorites, matching on both entityId and entityType: for
        // favorites [A, B] and results [B, X, A], ordered is [A, B], and X, which matches no
        // favorite, is dropped.
        val ordered: MutableList<SearchResultItemData> = ArrayList()
        // With no group, ordered stays empty, so filteredResults becomes empty.
        if (group != null) {
            for (fav in group.sortedFavorites() ?: emptyList<Favorite>()) {
                for (item in allResults) {
                    if (item.entityId == fav.entityId && item.entityType == fav.entityType) {
                        ordered.add(item)
                    }
                }
            }
        }
        val query = current.searchQuery
        var filtered: MutableList<SearchResultItemData>
        // An empty query keeps every ordered item. Otherwise an item stays if its name, entityType
        // or parentName contains the query, ignoring case.
        if (query.length > 0) {
            filtered = ordered
                .filter { item ->
                    val name = item.name
                    if (name != null && name.contains(query, true)) {
                        return@filter true
                    }
                    val type = item.entityType
                    if (type != null && type.contains(query, true)) {
                        return@filter true
                    }
                    val parent = item.parentName
                    parent != null && parent.contains(query, true)
                }
                .toMutableList()
        } else {
            filtered = ordered
        }
        val req = searchAPI.getLatestSearchRequest()
        // showAvailability needs only non-null dates, while dateLabel also needs them to be
        // non-blank.
        val hasDates = (req.startDate != null) && (req.endDate != null)
        // isEmpty looks at the unfiltered results, so a query that matches nothing still leaves it
        // false; it is true with no group, a group whose favorites are null or empty, or no
        // results.
        val isEmpty = if (group != null) {
            if (group.favorites != null && group.favorites!!.isNotEmpty()) {
                allResults.isEmpty()
            } else {
                true
            }
        } else {
            true
        }
        val filteredFinal = filtered
        // If another writer changed _uiState between the read and compareAndSet, the loop copies
        // from the newer value, so that writer's fields survive.
        while (true) {
            val old0 = _uiState.value
            val old = old0 as FavoriteGroupUiState
            val newState = old.copy(
                isLoading = false,
                isRefreshing = false,
                filteredResults = filteredFinal,
                showAvailability = hasDates,
                isEmpty = isEmpty
            )
            if (_uiState.compareAndSet(old0, newState)) break
        }
    }

    /**
     * isRefreshing is set first and stays true until applyFilters clears it. A null activity skips
     * the preference step.
     */
    fun refreshDateLabel(activity: FragmentActivity?) {
        while (true) {
            val old0 = _uiState.value
            val old = old0 as FavoriteGroupUiState
            val newState = old.copy(isRefreshing = true)
            if (_uiState.compareAndSet(old0, newState)) break
        }
        val req = searchAPI.getLatestSearchRequest()
        val pref = if (activity != null) PreferenceHelper(activity) else null
        // Dates stored in the preferences move into the latest search request once, then are cleared.
        val dateFromPref = pref?.getSearchStartDate()
        // The end date is read only when a start date was found, and saveSearchRequest runs only
        // in that case.
        if (dateFromPref != null && !dateFromPref.isEmpty()) {
            req.startDate = dateFromPref
            pref?.setSearchStartDate("")
            val endDateFromPref = pref?.getSearchEndDate()
            if (endDateFromPref != null && !endDateFromPref.isEmpty()) {
                req.endDate = endDateFromPref
                pref?.setSearchEndDate("")
            }
            searchAPI.saveSearchRequest(req)
        }
        var label: String? = null
        val startIso = req.startDate
        val endIso = req.endDate
        // A label is built only when both dates are not blank; otherwise dateLabel is set
        // back to null.
        if (startIso != null && !startIso.isBlank() && endIso != null && !endIso.isBlank()) {
            val startDate = if (startIso != null) startIso.parseDateStringUTC() else null
            val endDate = if (endIso != null) endIso.parseDateStringUTC() else null
            // If parsing or formatting yields null, that side becomes an empty string, so its half
            // of the label is blank.
            var start = if (startDate != null) startDate.formatMonthDay() else null
            if (start == null) {
                start = ""
            }
            var end = if (endDate != null) endDate.formatMonthDay() else null
            if (end == null) {
                end = ""
            }
            // When both dates share their first word, it is shown only once.
            val startParts = start.split(" ")
            val endParts = end.split(" ")
            // For "May 3" and "May 9" the label is "May 3 - 9"; for "May 30" and "Jun 2" it is
            // "May 30 - Jun 2". Only the second word of the end is kept, so any later words are
            // dropped.
            label = if (startParts[0] == endParts[0] && endParts.size > 1) {
                "${start} - ${endParts[1]}"
            } else {
                "${start} - ${end}"
            }
        }
        while (true) {
            val old1 = _uiState.value
            val old = old1 as FavoriteGroupUiState
            val newState = old.copy(dateLabel = label)
            if (_uiState.compareAndSet(old1, newState)) break
        }
        // Runs in viewModelScope after dateLabel is set, so it is cancelled with the view model;
        // it gets this view model and the activity.
        viewModelScope.launch(block = LoadFavoritesBlock(this, activity, null, 0))
    }
}
