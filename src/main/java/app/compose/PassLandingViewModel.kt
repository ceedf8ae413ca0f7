package app.compose

import androidx.lifecycle.ViewModel
import app.pass.types.AddToCartOption
import app.pass.types.ComingSoonOption
import app.pass.types.PurchaseOnBrowserOption
import app.urls.toUrlProvider
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.iaPassesAPI
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.isPurchaseOnBrowser
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.model.shouldShowAddToCart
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

    /**
     * Loads the interagency passes for sale into the list (only those of [type] when the landing was
     * opened for one); a pass that cannot be added to the cart shows as coming soon.
     */
    suspend fun loadPasses(type: BelbenorPassType?) {
        api.getIAPassesDetails()
            .handleErrors { _, _ -> uiState.update { it.copy(isLoading = false) } }
            .collect { passes ->
                val items = passes.filter { type == null || it.type == type }.map { pass ->
                    val status = when {
                        !pass.shouldShowAddToCart() -> ComingSoonOption
                        pass.type.isPurchaseOnBrowser() -> PurchaseOnBrowserOption
                        else -> AddToCartOption
                    }
                    BelbenorPassItemUi(pass, pass.getPassTitle(), pass.price.orEmpty(), pass.description.orEmpty(),
                        pass.images?.large ?: pass.image, status, pass.type.orUnknown().toUrlProvider())
                }
                uiState.update { it.copy(isLoading = false, passItems = items, availablePasses = passes) }
            }
    }
}
