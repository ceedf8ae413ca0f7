/*
 * Connects the search results screen to its view model and activity. It passes the screen's values
 * into SearchResultsComposable and maps each callback either to a view model action or to starting
 * another activity. All screens opened from here start for a result under one shared request code.
 * When an error is present, an empty list replaces the results.
 */
package searchresults

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.search.compose.AccountRecoveryViewModel
import app.search.compose.FilterUi
import app.search.compose.SearchResultItemUi
import app.search.compose.SearchResultsComposable
import app.search.ui2.IntentFactory
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity

/** Request code of the screens the results list opens; their result reloads the list. */
private const val REQUEST_CODE = 111

/**
 * The search results list: the search bar, dates and sort, the applied filters and the result
 * cards. Taps open the suggestions, dates, filters, map and detail screens.
 */
@Composable
fun LoginNavigation(
    viewModel: AccountRecoveryViewModel,
    isLoading: Boolean,
    isLoggedIn: Boolean,
    campName: String,
    campId: String,
    address: String?,
    seasonAvailability: Boolean,
    error: String?,
    status: Int,
    urlText: String,
    searchResults: List<SearchResultItemUi>,
    appliedFilters: List<FilterUi>,
    sortOption: String,
    activity: Activity,
) {
    // Starts target for a result with the shared request code. This is used for the dates, map,
    // filters and suggestions screens.
    fun open(target: Class<*>) = activity.startActivityForResult(Intent(activity, target), REQUEST_CODE)
    // Several values are passed under other names: campId becomes the dates text, status the page
    // count, address the title and urlText the availability label. A card opens only when its id
    // is found in resultItems and IntentFactory returns an intent; otherwise the tap does nothing.
    SearchResultsComposable(
        searchText = campName,
        results = if (error == null) searchResults else emptyList(),
        isLoading = isLoading,
        isRefreshing = viewModel.isRefreshing.collectAsState().value,
        datesText = campId,
        isEnabled = isLoggedIn,
        sortText = sortOption,
        filters = appliedFilters,
        pageCount = status,
        title = address,
        availabilityLabel = urlText,
        isSelected = seasonAvailability,
        onSortChanged = { viewModel.nextSort() },
        onDatesChanged = { open(SearchDatesComposeActivity::class.java) },
        onFilterChanged = { viewModel.clearFilters() },
        onAvailabilityChanged = { viewModel.toggleAvailability() },
        onSearchClick = { card ->
            val item = viewModel.resultItems[card.id]
            val intent = item?.let { IntentFactory.createIntent(activity, it) }
            if (intent != null) activity.startActivityForResult(intent, REQUEST_CODE)
        },
        onResultClick = { open(SearchResultsMapActivity::class.java) },
        onBackClick = { activity.finish() },
        onRetry = { viewModel.refresh() },
        onOpenFilters = { open(SearchFiltersComposeActivity::class.java) },
        onClear = { open(SearchSuggestComposeActivity::class.java) },
        onSelectAll = null,
    )
}
