/*
 * Keeps the favorites screen state in a MutableStateFlow and changes it only through copy updates.
 * refresh marks a refresh, records connectivity through two callbacks and starts a fetch.
 * fetchFavoriteGroups collects the API flow and passes each result to updateGroups, which sorts
 * the groups, works out isEmpty and clears both loading flags. An error clears the loading flags
 * but leaves the groups unchanged.
 */
package app.favorites2

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.utilApi
import com.seltalor.r1smobile.model.FavoriteGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the favorites list and loading state; separates data logic from UI.
 */
class MyFavoritesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts in the loading state with no groups, so the screen shows loading rather than empty
     * until the first result arrives.
     */
    val uiState = MutableStateFlow(
        MyFavoritesUiState(
            isLoading = true,
            isRefreshing = false,
            groups = emptyList(),
            isEmpty = false,
            hasNoInternet = false
        )
    )
    val uiFlow: StateFlow<MyFavoritesUiState> = uiState.asStateFlow()

    fun refresh(fragmentInstance: FragmentActivity) {
        uiState.update { it.copy(isRefreshing = true) }
        utilApi.hasInternetConnection(fragmentInstance,
            { uiState.update { it.copy(hasNoInternet = false) } },
            { uiState.update { it.copy(hasNoInternet = true) } }
        )
        fetchFavoriteGroups(fragmentInstance)
    }

    fun updateGroups(groups: List<FavoriteGroup>) {
        // Primary groups come first because false sorts before true; within each part groups sort
        // by lowercased name, and null names sort ahead of the others.
        val sorted = groups.sortedWith(compareBy({ !it.isPrimary }, { it.groupName?.lowercase() }))
        val totalFavorites = groups.sumOf { it.favorites.size }
        // Example: two groups with 0 favorites each give a total of 0, so isEmpty is true even
        // though the list of groups is not empty.
        val isEmpty = groups.isEmpty() || totalFavorites == 0
        uiState.update { it.copy(
            isLoading = false,
            isRefreshing = false,
            groups = sorted,
            isEmpty = isEmpty
        ) }
    }

    /** Loads the favorites lists of the account into the state. */
    fun fetchFavoriteGroups(activity: FragmentActivity?) {
        viewModelScope.launch {
            favoriteAPI.getGroups()
                .handleErrors { _, _ -> uiState.update { it.copy(isLoading = false, isRefreshing = false) } }
                .collect { updateGroups(it.result ?: emptyList()) }
        }
    }

    companion object {
        fun updateGroups(viewModel: MyFavoritesViewModel, groups: List<FavoriteGroup>) = viewModel.updateGroups(groups)
    }
}
