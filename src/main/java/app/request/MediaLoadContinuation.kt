/*
 * Collects values from a flow and handles each in one of two ways chosen by the constructor. Kind
 * 0 sorts an EntityMediaResponse's items, picks an image URL and writes both into caller-owned Ref
 * holders. Kind 1 merges SearchResultData into the SearchViewModel's UI state flow. The fields
 * target, extra and flag change meaning with kind.
 */
package app.request

import app.recarea.RecareaDetailsUiState
import app.recarea.SearchViewModel
import app.sorting.ItemComparator
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.SearchResultData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

/**
 * Collector used both for picking the image of loaded media (kind 0)
 * and for storing facility search results in the UI state (kind 1).
 */
class MediaLoadContinuation : FlowCollector<Any> {
    /**
     * For kind 0, target is the response Ref, extra the URL Ref and flag preferPreview; for kind
     * 1, they are the view model, the gateway and isLastPage.
     */
    private val kind: Int
    private val target: Any
    private val extra: Any?
    private val flag: Boolean

    constructor(viewModel: SearchViewModel, searchText: String?, gateway: Gateway?, isLastPage: Boolean) {
        kind = 1
        target = viewModel
        extra = gateway
        flag = isLastPage
    }

    constructor(
        preferPreview: Boolean,
        responseRef: Ref.ObjectRef<EntityMediaResponse?>,
        urlRef: Ref.ObjectRef<String?>,
    ) {
        kind = 0
        flag = preferPreview
        target = responseRef
        extra = urlRef
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(media: Any) {
        when (kind) {
            0 -> {
                val response = media as EntityMediaResponse
                // The sorted list replaces response.result, so the stored response carries sorted
                // items. A null result stays null, every fallback then yields null, and urlRef
                // ends up null.
                val list = response.result?.sortedWith(ItemComparator(5))
                response.result = list
                // Preview first (when asked for), then primary, then the first item
                var url: String? = if (flag && list != null) {
                    list.firstOrNull { it.isPreview == true }?.url
                } else {
                    null
                }
                // Only the first preview item is tried. If its url is blank, the search moves to
                // the primary item: for example, a blank-url preview followed by a primary A gives
                // A's url.
                if (url.isNullOrBlank()) {
                    url = list?.firstOrNull { it.isPrimary == true }?.url
                }
                if (url.isNullOrBlank()) {
                    url = list?.firstOrNull()?.url
                }
                (target as Ref.ObjectRef<EntityMediaResponse?>).element = response
                (extra as Ref.ObjectRef<String?>).element = url
            }
            else -> {
                val data = media as SearchResultData
                val uiState: MutableStateFlow<RecareaDetailsUiState> = (target as SearchViewModel).uiState
                val results = data.results ?: emptyList()
                uiState.value.searchResult?.getCountLabelText()
                results.size
                val gateway = extra as Gateway?

                while (true) {
                    val oldValue: RecareaDetailsUiState = uiState.value
                    // A null results list becomes an empty listMeta, and the loading and searching
                    // flags are always cleared.
                    val newState = oldValue.copy(
                        loading = false,
                        isSearching = false,
                        searchResult = oldValue.searchResult?.copy(),
                        selectedGateway = gateway,
                        listMeta = results,
                        isLastPage = flag,
                    )
                    if (uiState.compareAndSet(oldValue, newState)) {
                        break
                    }
                }
            }
        }
    }
}
