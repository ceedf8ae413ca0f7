/*
 * Handles values from one fragment's flows, and kind picks which kind of value: 0 handles
 * navigation events, any other value handles screen-state values, and a value that matches no
 * branch throws NoWhenBranchMatchedException.
 */
package app.campground4

import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.openInMap
import kotlinx.coroutines.flow.FlowCollector

internal class CampgroundEventCollector(
    private val fragment: CampgroundFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The cast throws ClassCastException if a kind-0 value is not a
            // CampingFiltersNavigation; the map opens only when canUse() returns non-null.
            0 -> when (val event = value as CampingFiltersNavigation) {
                is CampsiteNavigation -> fragment.activity.canUse()?.openInMap(event.latitude, event.longitude)
                is TrackScreen -> fragment.trackScreen(
                    fragment.viewModel.title,
                    fragment.viewModel.facility?.parentName ?: "",
                    "CampgroundInfoFragment",
                    fragment.viewModel.facilityId,
                )
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (value) {
                PermitUiState -> {
                    val viewModel = fragment.viewModel
                    // Without a campgroundId argument nothing loads; with one, the id is stored
                    // before loadFacility runs, so the load uses it.
                    fragment.arguments?.getString("campgroundId")?.let {
                        viewModel.facilityId = it
                        viewModel.loadFacility(false)
                    }
                }
                // The refresh spinner is turned on here and turned off only after the adapter
                // redraws.
                NavigateBackEvent -> fragment.binding.swipeRefresh.isRefreshing = true
                PavilionPermit -> {
                    fragment.adapter.refresh()
                    fragment.binding.swipeRefresh.isRefreshing = false
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
