/*
 * Keeps the state of a sheet that puts one favorite into or out of favorite lists. The collector's
 * IdleState branch sets the favorite, the fetched lists and the default list before any tap or
 * save. favorite is lateinit, so reading it earlier throws. Taps come either as intents queued on
 * eventIntent or straight from the click handler. Both paths flip an id in checkedGroupIds and
 * send NotifyDataChanged. Saving runs updateGroups to find the changed lists, then saveGroups,
 * which reports the server result as a ShowMessage event.
 */
package app.callbacks3

import app.belbenor.FavoriteItemList
import app.groups.SelectableGroup
import app.request.MediaPrimaryImage
import app.request.RequestFactory
import app.ui2.getFavoriteAssetType
import app.ui2.getFavoriteKey
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.utilities.launchEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoriteGroupsViewModel: ViewModel() {

    /**
     * Shared source for the image lookup, the save call here and the list fetch made by the
     * collector.
     */
    val repository = RequestFactory()

    val favoriteItems = FavoriteItemList()
    /**
     * Ids of the lists checked for the favorite. The click handler and the collector change this
     * same set directly, and updateGroups reads it to decide membership.
     */
    val checkedGroupIds = LinkedHashSet<String>()

    val groupsState = MutableStateFlow<ScreenState>(IdleState)
    val groupsStateView: MutableStateFlow<ScreenState> = groupsState

    /**
     * The default capacity has no buffer, so each send suspends until a collector takes the event;
     * receiveAsFlow hands each event to only one collector.
     */
    val eventChannel = Channel<ViewEvent>()  // internal event channel
    val eventFlow = eventChannel.receiveAsFlow() // external immutable event stream

    /**
     * The buffer is unlimited, so senders never suspend, and the init loop takes intents one at a
     * time in the order they were sent.
     */
    val eventIntent = Channel<MainIntent>(Channel.UNLIMITED)

    var defaultGroup: FavoriteGroup? = null
    var groups = emptyList<FavoriteGroup>()
    lateinit var favorite: Favorite
    var pendingName: String? = null

    var fromFacility by mutableStateOf(false)

    var primaryGroup: FavoriteGroup?
        get() = defaultGroup
        set(value) { defaultGroup = value }
    val selectedGroupIds: MutableSet<String> get() = checkedGroupIds
    val groupList: FavoriteItemList get() = favoriteItems
    val uiState: MutableStateFlow<ScreenState> get() = groupsState

    init {
        viewModelScope.launch {
            // Select and UnSelect both call toggleGroup, so each flips the current state rather
            // than forcing a value.
            for (intent in eventIntent) {
                when (intent) {
                    is MainIntent.SelectInitialGroup -> toggleGroup(intent.group)
                    is MainIntent.UnSelectInitialGroup -> toggleGroup(intent.group)
                    MainIntent.Dismiss -> groupsState.value = DismissedState
                }
            }
        }
    }

    /** Checks or unchecks the group of [item], as a tap on its row does. */
    private fun toggleGroup(item: SelectableGroup) {
        // Falls back to defaultGroup when no fetched list has the item's id.
        val group = groups.find { it.groupId == item.id } ?: defaultGroup
        if (checkedGroupIds.contains(group?.groupId)) {
            checkedGroupIds.remove(group?.groupId)
        } else {
            checkedGroupIds.add(group?.groupId.orEmpty())
        }
        item.isSelected = !item.isSelected
        // somethingChanged is true when the new check state differs from stored membership. For a
        // list holding the favorite, one tap gives isSelected false against previous true, so
        // true; a second tap gives false.
        val previous = group?.favorites?.any { it == favorite } == true
        launchEvent {
            eventChannel.send(NotifyDataChanged(favoriteItems.items.indexOf(item), item, previous != item.isSelected))
        }
    }

    /** A favorite that the primary group does not hold yet is being added, not edited. */
    fun isNewFavorite(): Boolean = defaultGroup?.favorites?.contains(favorite) != true

    suspend fun getFavoriteImageUrl(favorite: Favorite): String? = fetchFavoriteGroup(favorite)

    /**
     * A non-empty name saves the changed lists plus a new list holding only the favorite; an empty
     * name saves nothing and only emits DismissedState.
     */
    fun createGroup(data: String){
        if(data.isNotEmpty()){
            data.let {
                val newGroup = updateGroups(checkedGroupIds)
                newGroup.add(FavoriteGroup(groupName = data,
                    favorites = mutableListOf(favorite)))
                saveGroups(newGroup)
            }
        } else {
            launchEvent {
                groupsState.emit(DismissedState)
            }
        }

    }

    /** The sheet's Save with no new list name: the lists whose membership changed are saved. */
    fun saveChanges() = saveGroups(updateGroups(checkedGroupIds))

    /**
     * Collects the whole request flow and keeps the last value emitted, so the result is that
     * image's primary URL, or null when nothing was emitted.
     */
    internal suspend fun fetchFavoriteGroup(favorite: Favorite) : String? {
        var media : MediaPrimaryImage? = null
        repository.createRequest(getFavoriteKey(favorite), getFavoriteAssetType(favorite), false)
            .handleErrors { }
            .collect {
                media = it
            }
        return media?.urlPrimary
    }
    /**
     * Returns only the lists whose membership changes. The list is copied but holds the same group
     * objects, so addFavorite and unFavorite change the groups in place. Example: A is checked
     * without the favorite, B is unchecked with it, and C is checked with it; the result is [A,
     * B].
     */
    private fun updateGroups(set: MutableSet<String>): ArrayList<FavoriteGroup> {
        val newGroup = ArrayList<FavoriteGroup>()
        groups.toMutableList().forEach {
            if (set.contains(it.groupId)) {
                if (!it.favorites.any { f -> f == favorite }) {
                    it.addFavorite(favorite)
                    newGroup.add(it)
                }
            } else {
                if (it.favorites.any { f -> f == favorite }) {
                    it.unFavorite(favorite)
                    newGroup.add(it)
                }
            }
        }
        // save default group
        val defGroup = defaultGroup
        // With no default list, a new All Favorites list holding the favorite is added. A default
        // list that holds the favorite loses it only when no other list changed; one that lacks it
        // gains it.
        if (defGroup == null) {
            newGroup.add(FavoriteGroup(groupName = "All Favorites",
                favorites = mutableListOf(favorite)))
            return newGroup
        } else {
            if (defGroup.favorites.any { f -> f == favorite }) {
                if(newGroup.isEmpty()) {
                    defGroup.unFavorite(favorite)
                    newGroup.add(defGroup)
                }
            } else {
                defGroup.addFavorite(favorite)
                newGroup.add(defGroup)
            }
        }

        return newGroup
    }


    private fun saveGroups(newGroup: ArrayList<FavoriteGroup>){
        // The state becomes DismissedState before the request starts, so collectors see it without
        // waiting for the server.
        groupsState.update { DismissedState }
        viewModelScope.launch {
            try {
                val response = repository.saveFavoriteGroups(newGroup)
                val error = response?.handleErrors()?.loadAllValues()
                // Lists that failed to save show the error; otherwise the saved message closes the sheet.
                if (!error.isNullOrEmpty()){
                    launchEvent {
                        eventChannel.send(ShowMessage(MyApplication.appContext.getString(R.string.favorites_list_error),
                            wasRemoved = false,
                            marginFromTop = 50
                        ))
                    }
                }
                else launchEvent {
                    eventChannel.send(ShowMessage(MyApplication.appContext.getString(R.string.favorite_lists_saved), wasRemoved = false, marginFromTop = 50))
                }
            } catch (e: Exception) {
                // RuntimeException and CastException report the error; NetworkException and any
                // other exception send nothing.
                launchEvent {
                    when (e) {
                        is RuntimeException, is CastException -> {
                            eventChannel.send(ShowMessage(MyApplication.appContext.getString(R.string.favorites_list_error),
                                wasRemoved = false,
                                marginFromTop = 50
                            ))
                        }
                        is NetworkException -> {

                        }
                    }
                }
            }
        }
    }
}
