package app.favorites2

import com.seltalor.r1smobile.model.FavoriteGroup

/**
 * Immutable UI state of the favorites screen.
 */
data class MyFavoritesUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val groups: List<FavoriteGroup>,
    val isEmpty: Boolean,
    val hasNoInternet: Boolean,
)
