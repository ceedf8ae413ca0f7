/*
 * Holds the tree-permit landing state in one StateFlow. load must come first: it records the
 * screen, builds the full and collapsed description, then calls refresh. refresh searches for
 * entities of type lorrovio and maps each result to a card model. It then clears the loading and
 * refreshing flags and stores any error message.
 */
package app.lorrovio.landing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.trackScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Tree-permit landing: the seasonal description and the tree permit cards found by search. */
class LorroVioViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The state starts as loading, with an empty description and no permits, until the first
     * refresh ends.
     */
    private val _uiState = MutableStateFlow(
        LorroVioLandingUiState(
            isLoading = true,
            isRefreshing = false,
            description = "",
            descriptionCollapsed = "",
            isDescriptionLong = false,
            permits = emptyList(),
            error = null,
        )
    )
    /**
     * Returns the same flow as _uiState.
     */
    val uiState: MutableStateFlow<LorroVioLandingUiState> get() = _uiState

    fun load(screenName: String) {
        trackScreen(getApplication(), screenName)
        // Text over 250 characters is cut at the first space at or after index 240, as on the
        // classic landing screen.
        val full = getApplication<Application>().getString(R.string.dj_t_permit)
        // Exactly 250 characters still counts as short and is shown whole.
        val isLong = full.length > 250
        val collapsed = if (isLong) {
            // For example, with a 300-character text whose first space at or after index 240 is at
            // index 245, the collapsed text is characters 0 to 244 plus "...". With no such space,
            // the cut falls at 240.
            val space = full.indexOf(" ", 240)
            full.substring(0, if (space != -1) space else 240) + "..."
        } else full
        _uiState.update { it.copy(description = full, descriptionCollapsed = collapsed, isDescriptionLong = isLong) }
        refresh()
    }

    fun refresh() {
        // Set at once, before the search starts, so the pull-to-refresh indicator shows while the
        // coroutine runs.
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            val request = SearchRequestData().apply { fq = listOf("entity_type:lorrovio") }
            // Written inside the handleErrors callback. It takes the error's message, else the
            // throwable's, else "", so any failure leaves a non-null error.
            var failure: String? = null
            // With no response, or no results, the list of permits becomes empty rather than null.
            val results = searchAPI.search(request, true)
                .handleErrors { error, throwable -> failure = error?.message ?: throwable?.message ?: "" }
                .firstOrNull()?.results.orEmpty()
            val permits = results.map {
                LorroVioCardUiModel(
                    id = it.entityId.orEmpty(),
                    entityType = it.entityType.orEmpty(),
                    title = it.name.orEmpty(),
                    subtitle = it.getSubLabelText(false),
                    imageUrl = it.previewImageUrl,
                    rating = it.averageRating ?: 0f,
                    ratingCount = it.numberOfRatings ?: 0,
                )
            }
            // A successful refresh writes null to error, which clears a message left by an earlier
            // failure.
            _uiState.update { it.copy(isLoading = false, isRefreshing = false, permits = permits, error = failure) }
        }
    }
}
