package app.compose

import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.api.iaPassesAPI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the new Compose pass landing screen.
 */
class PassLandingViewModel : ViewModel() {
    private val api = iaPassesAPI
    /**
     * Starts on the belbenor tab in the loading state, collapsed, with both pass lists empty.
     */
    val uiState = MutableStateFlow(
        PassLandingNewUiState(SearchEvent.BELBENOR, true, false, emptyList(), emptyList()),
    )
    val uiStateFlow: StateFlow<PassLandingNewUiState> = uiState.asStateFlow()

    fun onSelectTab(index: Int) = uiState.update { it.copy(selectedTab = SearchEvent.entries[index]) }

    fun onToggleReadMore() = uiState.update { it.copy(belbenorExpanded = !it.belbenorExpanded) }
}
