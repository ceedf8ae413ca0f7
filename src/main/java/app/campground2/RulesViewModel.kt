/*
 * Drives the rules screen for one asset: loadRules sets RuleLoading, optionally re-searches the
 * asset to refresh selectedResult, loads the rule rows, then sets RulesLoaded. Nothing happens
 * until assetId is set, and calls made while loading are ignored. The titles come from
 * selectedResult's name, and one-off events go out through a channel.
 */
package app.campground2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lists.ItemListAdapter
import app.rulesscreen.RulesScreenModel
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RulesViewModel : ViewModel(), RulesScreenModel {
    var assetId: String? = null
    var selectedResult: SearchResultItemData? = null
    val mutableState = MutableStateFlow<RulesState>(RuleInitial)
    val state = mutableState
    /**
     * Default rendezvous channel: send suspends until an eventFlow collector receives, and each
     * event reaches one collector only.
     */
    val events = Channel<Any>()
    val eventFlow = events.receiveAsFlow()
    val primaryAdapter = ItemListAdapter(2).apply { items = emptyList() }
    val secondaryAdapter = ItemListAdapter(1).apply { items = emptyList() }
    @JvmField val detailsDelegate = primaryAdapter
    @JvmField val rulesDelegate = secondaryAdapter

    suspend fun searchAsset(assetId: String): Any? {
        val data = SearchRequestData(fq = listOf("asset_id:$assetId"))
        var result: Any? = null
        // Keeps the last value the search flow emits, so the result is null if it emits nothing.
        getSearchAPI().search(data, true).handleErrors { }.collect { result = it }
        return result
    }

    fun screenName(): String = selectedResult?.name ?: ""

    fun getRulesTitle(): String {
        val result = selectedResult
        if (result != null) {
            return result?.name + " - Rules & Cancellations"
        }
        return ""
    }

    fun loadRules(refresh: Boolean) {
        val id = assetId
        if (id != null) {
            if (mutableState.value != RuleLoading) {
                mutableState.update { RuleLoading }
                viewModelScope.launch {
                    if (refresh) {
                        (searchAsset(id) as? SearchResultItemData)?.let { selectedResult = it }
                    }
                    loadRuleRows(id)
                    mutableState.update { RulesLoaded }
                }
            }
        }
    }
}
