/*
 * Sends CardItem on the view model's event channel for index 0, and AvailNotificationsNavigation
 * for any other index.
 */
package app.passes

class DataLoadCoroutine(
    private val viewModel: PassListViewModel,
    private val index: Int,
) {
    suspend fun run() {
        when (index) {
            0 ->  viewModel.eventChannel.send(PassListEvent.CardItem)
            else -> viewModel.eventChannel.send(PassListEvent.AvailNotificationsNavigation)
        }
    }
}
