/*
 * Stacks a search bar, a dates and sort row, the applied filters, a result count and then one of
 * three bodies, chosen in order: a loading row, the empty state, or the result cards. Every action
 * is nullable and called with a safe call, so a null action makes its tap do nothing. The
 * SearchActions handlers are called without arguments, and only onSearchClick receives the tapped
 * result.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.search.compose.FilterUi
import app.search.compose.ResultsActionLambda
import app.search.compose.SearchActions
import app.search.compose.SearchClickHandler
import app.search.compose.SearchResultItemUi
import app.theme.AppTheme
import payment.DispatchLambda

/**
 * The results list screen: search bar, dates and sort, applied filters with the availability
 * chip, the result count and the result cards (a loading row while loading, the empty state when
 * nothing was found).
 */
@Composable
fun SearchResults(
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
    // Colours and dimensions come from the surrounding AppTheme; dimens falls back to the resource
    // dimensions when no provider set them.
    val colors = AppTheme.colors
    val dimens = AppTheme.dimens
    Column(Modifier.fillMaxSize().background(colors.defaultBackground)) {
        showSearchBar(searchText = searchText, onSearch = { onBackClick?.invoke() }, onClear = { onClear?.invoke() })
        // An empty datesText shows "Any dates" with useSecondary false; any other text is shown as
        // given with useSecondary true.
        showDateSortRow(
            datesText = datesText.ifEmpty { "Any dates" },
            sortText = sortText,
            useSecondary = datesText.isNotEmpty(),
            clickHandler = { onDatesChanged?.invoke() },
            actions = { onSortChanged?.invoke() },
        )
        // An empty availabilityLabel becomes a null title for the availability chip.
        showFilterList(
            filters = filters,
            clickHandler = { onFilterChanged?.invoke() },
            actions = { onOpenFilters?.invoke() },
            title = availabilityLabel.takeIf { it.isNotEmpty() },
            trailingIcon = { onAvailabilityChanged?.invoke() },
        )
        // The count is hidden only while loading, so it stays visible during a refresh.
        if (!isLoading) {
            // For example, pageCount 12 with title "Lake" gives "12 results near Lake", and a null
            // title gives "12 results".
            val countText = "$pageCount results" + (title?.let { " near $it" } ?: "")
            showHighlightedLabel(countText, Modifier.padding(horizontal = dimens.spacingMedium).clickable { onResultClick?.invoke() })
        }
        when {
            // Loading or refreshing wins over the results, so existing cards are hidden while a
            // refresh runs.
            isLoading || isRefreshing -> LazyColumn(Modifier.fillMaxWidth()) {
                item { ResultsActionLambda(dimens, colors)(this, currentComposer, 0) }
            }
            // The empty state runs onRetry on tap.
            results.isEmpty() -> showEmptyState(Modifier.clickable { onRetry?.invoke() })
            else -> LazyColumn(Modifier.fillMaxWidth()) {
                // Cards are keyed by id so each keeps its state across recomposition; LazyColumn
                // throws if two results share an id. The DispatchLambda forwards the item it
                // receives to onSearchClick.
                items(results, key = { it.id }) { card ->
                    SearchThemeHost(
                        card,
                        DispatchLambda(4, { item: SearchResultItemUi -> onSearchClick?.invoke(item) }, card),
                        Modifier.padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingTiny),
                    )
                }
            }
        }
    }
}
