/*
 * Immutable snapshot of the favorite-group screen, holding raw inputs (results, searchQuery,
 * favoriteGroup) beside values FavoriteGroupViewModel derives from them, such as filteredResults
 * and isEmpty.
 */
package app.coroutines4

import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchResultItemData

data class FavoriteGroupUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val groupName: String,
    val favoriteGroup: FavoriteGroup?,
    val results: List<SearchResultItemData>,
    val filteredResults: List<SearchResultItemData>,
    val searchQuery: String,
    val dateLabel: String?,
    val showAvailability: Boolean,
    val isEmpty: Boolean
)
