/*
 * Wraps SearchResults from app.search.ui2 in a composable with the same parameters and passes each
 * one through unchanged. It adds no state, defaults or logic of its own.
 */
package app.search.compose

import androidx.compose.runtime.Composable
import app.search.ui2.SearchResults

/**
 * Most handlers are nullable SearchActions, while onSearchClick and onSelectAll are
 * SearchClickHandler; nulls are passed on as they are.
 */
@Composable
fun SearchResultsComposable(
    searchText: String,
    results: List<SearchResultItemUi>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    datesText: String,
    isEnabled: Boolean,
    sortText: String,
    filters: List<FilterUi>,
    pageCount: Int,
    title: String?,
    availabilityLabel: String,
    isSelected: Boolean,
    onSortChanged: SearchActions?,
    onDatesChanged: SearchActions?,
    onFilterChanged: SearchActions?,
    onAvailabilityChanged: SearchActions?,
    onSearchClick: SearchClickHandler?,
    onResultClick: SearchActions?,
    onBackClick: SearchActions?,
    onRetry: SearchActions?,
    onOpenFilters: SearchActions?,
    onClear: SearchActions?,
    onSelectAll: SearchClickHandler?,
) {
    // Named arguments keep this call correct if SearchResults reorders its parameters, but a newly
    // required parameter would still need adding here.
    SearchResults(
        searchText = searchText,
        results = results,
        isLoading = isLoading,
        isRefreshing = isRefreshing,
        datesText = datesText,
        isEnabled = isEnabled,
        sortText = sortText,
        filters = filters,
        pageCount = pageCount,
        title = title,
        availabilityLabel = availabilityLabel,
        isSelected = isSelected,
        onSortChanged = onSortChanged,
        onDatesChanged = onDatesChanged,
        onFilterChanged = onFilterChanged,
        onAvailabilityChanged = onAvailabilityChanged,
        onSearchClick = onSearchClick,
        onResultClick = onResultClick,
        onBackClick = onBackClick,
        onRetry = onRetry,
        onOpenFilters = onOpenFilters,
        onClear = onClear,
        onSelectAll = onSelectAll,
    )
}
