/*
 * Handles what the sheet's view model emits, picked by type. Type 0 takes ViewEvents and shows
 * snackbars, toasts or refreshed rows; any other type takes ScreenState values and sets the
 * fragment's flags. The IdleState branch also starts loading: it copies the favorite from the
 * fragment arguments into the view model, fetches the lists, builds one row per list and checks
 * the lists that already hold the favorite. The state then moves to RefreshingState and on to
 * DataState, and each comes back through this collector to update the flags.
 */
package app.callbacks3

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.groups.SelectableGroup
import app.ui2.showCustomSnackbar
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class FavoritesCollector(private val type: Int, private val fragment: ResultsFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type){
            0 -> {
                val eventFlow = value as ViewEvent
                when (eventFlow) {
                    is ShowMessage -> {
                        // Uses the parent fragment's view, or else the activity's content root. If
                        // both are null, the sheet is still dismissed and onAction still runs;
                        // only the snackbar is skipped.
                        val view = fragment.parentFragment?.view ?: fragment.activity?.findViewById<View>(
                            android.R.id.content)
                        fragment.dismissNow()
                        if (view != null) {
                            // wasRemoved picks the thumbs-up icon, or else the check icon; every
                            // ShowMessage sent by the view model passes false.
                            showCustomSnackbar(
                                view,
                                eventFlow.message,
                                eventFlow.marginFromTop,
                                if(eventFlow.wasRemoved)
                                    R.drawable.ic_thumbs_up else R.drawable.ic_check_circle)
                        }
                        fragment.onAction(true)
                    }
                    is NotifyDataChanged ->{
                        // isFocused follows whether the tap made the selection differ from stored
                        // membership.
                        fragment.isFocused.setValue(eventFlow.somethingChanged)
                        fragment.refreshItems()
                    }
                    is ShowErrorMessage -> {
                        val toast = Toast.makeText(fragment.context, eventFlow.message,
                            Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.TOP or Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }
            }
            else -> {
                val stateFlow = value as ScreenState
                // The local names differ from the fragment fields: isLoading is isError and
                // isVisible is isExpanded.
                val isLoading = fragment.isError
                val isFocused = fragment.isFocused
                val isVisible = fragment.isExpanded
                when(stateFlow){
                    is RefreshingState -> {
                        isFocused.setValue(true)
                        isLoading.setValue(false)
                        fragment.refreshItems()
                    }
                    // IdleState is the first value of groupsState, and a StateFlow hands its
                    // current value to a new collector, so starting collection triggers this load.
                    // Nothing happens without a favorite argument.
                    IdleState -> {
                        fragment.viewModel.let {
                            val arguments = fragment.arguments
                            if (arguments != null) {
                                val favorite = arguments.get("favorite") as Favorite?
                                if (favorite != null) {
                                    it.favorite = favorite
                                    it.fromFacility = arguments.getBoolean("fromFacility")
                                    it.favorite.isActive = true
                                    it.viewModelScope.launch {
                                        // RefreshingState is set before the fetch; its branch
                                        // above sets isFocused true and isError false, then
                                        // refreshes the rows.
                                        it.groupsState.value = RefreshingState
                                        try {
                                            val response = it.repository.fetchFavoriteGroups()
                                            val data = response?.handleErrors()?.loadAllValues()
                                            if (data != null) {
                                                // Rows are appended to favoriteItems in the order of
                                                // the fetched lists.
                                                it.groups = data

                                                //find the general group
                                                it.groups.forEach { group ->
                                                    if(group.groupId == null && group.groupName.equals("All Favorites")){
                                                        it.defaultGroup = group
                                                    }
                                                    if(group.favorites.any { f -> f == it.favorite }){
                                                        // Lists holding the favorite are checked first, so
                                                        // the contains test below is true for them and their
                                                        // rows start selected.
                                                        it.checkedGroupIds.add(group.groupId.orEmpty())
                                                        it.favoriteItems.addListItem(SelectableGroup(
                                                            id = group.groupId,
                                                            isFacility = it.fromFacility,
                                                            isSelected = it.checkedGroupIds.contains(group.groupId.orEmpty()),
                                                            title = group.groupName,
                                                            image = if (group.groupId == null && group.groupName.equals("All Favorites"))
                                                                R.drawable.star else null
                                                        ))
                                                    } else {
                                                        it.favoriteItems.addListItem(SelectableGroup(
                                                            id = group.groupId,
                                                            isFacility = it.fromFacility,
                                                            isSelected = false,
                                                            title = group.groupName,
                                                            image = if (group.groupId == null && group.groupName.equals("All Favorites"))
                                                                R.drawable.star else null
                                                        ))
                                                    }
                                                }
                                                // DataState(true) is set only after every row is
                                                // added, so its branch refreshes a full list.
                                                it.groupsState.value = DataState(state = true)

                                            } else{
                                                // If no data comes back, the state becomes
                                                // DataState(false) and no error message is shown.
                                                it.groupsState.value = DataState(state = false)
                                            }
                                        } catch (e: Exception) {
                                            // Any exception outside these branches leaves the
                                            // state at refreshing.
                                            when (e) {
                                                is RuntimeException, is CastException, is NetworkException -> {
                                                    it.groupsState.value = DataState(state = false)
                                                    // The send suspends this coroutine until the event
                                                    // collector takes the message and shows it as a
                                                    // toast.
                                                    it.eventChannel.send(ShowErrorMessage(
                                                        fragment.getString(R.string.favorites_list_error)))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    is DataState -> {
                        // Sets isSelected and isError true, clears isExpanded, passes the state
                        // flag to isFocused, and takes isDismissed from the state.
                        val isSelected = fragment.isSelected
                        isSelected.setValue(true)
                        isFocused.setValue(stateFlow.state)
                        isLoading.setValue(true)
                        isVisible.setValue(false)
                        fragment.isDismissed.setValue(stateFlow.isDismissed())
                        fragment.refreshItems()
                    }
                    DismissedState -> {
                        // DismissedState only sets isExpanded; any other state is ignored.
                        isVisible.setValue(true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
