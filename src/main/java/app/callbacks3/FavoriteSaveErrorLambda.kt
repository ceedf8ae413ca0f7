/*
 * Sends a ShowErrorMessage on the view model's event channel, chosen by kind: 1 reports a missing
 * list name, while 0 and every other value send the same update-failure text.
 */
package app.callbacks3

class FavoriteSaveErrorLambda(
  private val viewModel: FavoriteGroupsViewModel,
  private val kind: Int,
) {
  constructor(viewModel: FavoriteGroupsViewModel, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(viewModel, kind)

  suspend operator fun invoke() {
    when (kind) {
      0 -> {
        viewModel.eventChannel.send(ShowErrorMessage("Error updating favorite, try again"))
      }
      1 -> {
        viewModel.eventChannel.send(ShowErrorMessage("List name is required"))
      }
      else -> {
        viewModel.eventChannel.send(ShowErrorMessage("Error updating favorite, try again"))
      }
    }
  }
}
