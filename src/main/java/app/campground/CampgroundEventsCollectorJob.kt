/*
 * Suspends in collect on one of the fragment's view model flows. Kind 0 collects searchEventFlow,
 * and any other kind collects uiState, each into a CampgroundEventCollector with the matching
 * kind.
 */
package app.campground

class CampgroundEventsCollectorJob(
    val fragment: ReservationListFragment,
    val kind: Int,
) {
    suspend fun collectEvents() {
        when (kind) {
            0 -> fragment.viewModel.searchEventFlow.collect(
                CampgroundEventCollector(fragment, 0),
            )
            else -> fragment.viewModel.uiState.collect(
                CampgroundEventCollector(fragment, 1),
            )
        }
    }
}
