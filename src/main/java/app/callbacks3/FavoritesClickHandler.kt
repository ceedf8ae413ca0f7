/*
 * Function object for sheet callbacks, chosen by type. Type 0 treats the argument as a row
 * position and checks or unchecks that list as toggleGroup does. Type 1 keeps the text as
 * pendingName, and any other type creates a list from the text. The argument is cast without a
 * check, so a wrong type throws ClassCastException.
 */
package app.callbacks3

import app.groups.SelectableGroup
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.orFalse

class FavoritesClickHandler(private val type: Int, private val fragment: ResultsFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type){
            0 -> {
                val position = p1 as Int
                val viewModel = fragment.viewModel
                val selectedGroups = viewModel.checkedGroupIds
                val item = viewModel.favoriteItems.getListItem(position) as SelectableGroup
                val group = viewModel.groups.find { g -> g.groupId == item.id }
                    ?: viewModel.defaultGroup
                // maintain selected group
                if(selectedGroups.contains(group?.groupId)){
                    selectedGroups.remove(group?.groupId)
                } else {
                    selectedGroups.add(group?.groupId.orEmpty())
                }
                item.isSelected = !item.isSelected
                val previous = group?.favorites?.any { f -> f == viewModel.favorite }.orFalse()
                viewModel.launchEvent {
                    // The given position is sent as is, unlike toggleGroup, which looks the item
                    // up with indexOf.
                    viewModel.eventChannel.send(NotifyDataChanged(positionChanged = position,
                        item = item, somethingChanged = previous != item.isSelected))
                }
            }
            1 -> {
                val data = p1 as String
                fragment.viewModel.pendingName = data
            }
            else -> {
                val data = p1 as String
                fragment.viewModel.createGroup(data)
            }
        }
    }

}
