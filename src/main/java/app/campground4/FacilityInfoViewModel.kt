/*
 * Holds the facility information screen's state: the facility id to load, the currently shown
 * result, a navigation state flow that starts at LoginNavigation, and a channel of actions read as
 * a flow. loadFacility moves the state to LoadingProgress and launches FacilityLoadTask, while
 * ActionCollector kind 0 fills facility from a search response. The title and screen name are
 * derived from facility, and several properties are aliases for the same fields. Clicks on list
 * rows reach onItemClicked, which reacts only to map items.
 */
package app.campground4

import app.list.adapters.IndexListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campground.DataSource
import campground.FacilityLoadTask
import campground.ItemActionTask
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.title.MapItem
import app.title.TitledItem

class FacilityInfoViewModel(): ViewModel(), CampgroundCardLinkClickListener {
    var facilityId: String? = null
    var facility: SearchResultItemData? = null
    val uiState = MutableStateFlow<CampgroundNavigationEvent>(LoginNavigation)
    val state: StateFlow<CampgroundNavigationEvent> = uiState
    val events = Channel<FacilityInfoAction>()
    /**
     * receiveAsFlow hands each event to a single collector, so events are not broadcast to several
     * collectors.
     */
    val eventFlow = events.receiveAsFlow()
    val dataSource = DataSource(3).apply { list = emptyList<TitledItem>() }
    /**
     * The index must lie inside the data source's list. Only MapItem rows launch ItemActionTask
     * kind 13, and other rows are ignored.
     */
    override fun onItemClicked(index: Int) {
        ((dataSource.list as List<*>)[index] as TitledItem).let {
            when (it) {
                is MapItem -> launchEvent(ItemActionTask(this, it, null, 13))
                else -> {}
            }
        }
    }

    /**
     * A facility named Pine Loop gives "Pine Loop - Facility Information", and without a facility
     * the title is empty.
     */
    fun getTitle(): String = facility?.let { "${it.name} - Facility Information" } ?: ""

    /**
     * The JVM name keeps this property's getter from clashing with the getTitle function.
     */
    val title: String @JvmName("titleText") get() = getTitle()

    fun getScreenName(): String = getTitle()

    var selectedResult: SearchResultItemData?
        get() = facility
        set(value) {
            facility = value
        }

    val searchBuilder: DataSource get() = dataSource

    val eventChannel: Channel<FacilityInfoAction> get() = events

    /**
     * Does nothing when facilityId is unset, and forceRefresh is passed through to the load task.
     */
    fun loadFacility(forceRefresh: Boolean) {
        facilityId?.let { facilityId ->
            // Skips the request while a load is already in progress
            if (uiState.value != LoadingProgress) {
                // The state is set before launching, so a second call made before the task runs
                // already sees the loading state.
                uiState.update { LoadingProgress }
                viewModelScope.launch(block = FacilityLoadTask(facilityId, this, forceRefresh, null))
            }
        }
    }
}
