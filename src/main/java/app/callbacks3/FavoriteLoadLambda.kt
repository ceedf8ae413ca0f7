/*
 * Runs one of three favorite-group tasks on the view model, chosen by kind. Kind 0 collects the
 * group list from the favorites API into a ResultCollector. Kind 1 fetches the current favorite's
 * group title, appends it as a new group, then sets groupsState to GroupAddedState. Any other
 * value builds a removal result for the current favorite and sends it to the event channel only
 * when it is a RemovedNotice.
 */
package app.callbacks3

import app.actions.ResultCollector
import app.favorites.RemovedNotice
import app.groups.FavoriteGroup
import app.ui2.buildRemovedFromMessage
import com.seltalor.r1smobile.api.ErrorLogCallback
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FavoriteLoadLambda(
  private val viewModel: FavoriteGroupsViewModel,
  private val kind: Int,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    when (kind) {
      0 -> {
        val groupsFlow = favoriteAPI.getGroups()
          .handleErrors(ErrorLogCallback(19))
        val collector = ResultCollector(viewModel, 24)
        groupsFlow.collect(collector)
      }
      1 -> {
        val favoriteGroupTitle = viewModel.fetchFavoriteGroup(viewModel.favorite)
        // A null title still adds a group, with an empty title.
        viewModel.favoriteItems.items.add(FavoriteGroup(favoriteGroupTitle ?: ""))
        viewModel.groupsState.update { GroupAddedState() }
      }
      else -> {
        val favorite = viewModel.favorite
        val isChecked = viewModel.fromFacility
        val result2 = buildRemovedFromMessage(favorite, isChecked)
        // Only a RemovedNotice shows a message; other results pass silently.
        if (result2 is RemovedNotice) {
          viewModel.eventChannel.send(ShowMessage(result2.message, result2.topMargin, true))
        }
      }
    }
  }
}
