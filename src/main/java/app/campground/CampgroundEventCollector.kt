package app.campground

import app.ui2.ScreenTitles
import app.ui2.WorkDataCodec
import com.seltalor.r1smobile.utilities.navigateTo

// kind 0 handles one-off events, any other value handles UI state updates
class CampgroundEventCollector(
    val fragment: ReservationListFragment,
    val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null or non-CampgroundEvent value throws ClassCastException, so only kind 0
                // may collect searchEventFlow.
                val event = value as app.campground.CampgroundEvent
                when (event) {
                    is NavigateToCampsiteDetails -> {
                        navigateTo(
                            fragment,
                            com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity::class.java,
                            event.bundle,
                            0,
                        )
                    }
                    is TrackScreen -> {
                        val vm = fragment.viewModel
                        ScreenTitles.track(fragment, vm.photosTitle, vm.parentNameOrEmpty, "CampgroundPhotosFragment", vm.campgroundId)
                    }
                    is ShowRatesEvent -> {
                        WorkDataCodec.openImageGallery(fragment.m(), event.items, event.bundle)
                    }
                }
            }
            else -> {
                // Likewise only DayCell values are accepted here; anything else, including null,
                // throws.
                val event = value as DayCell
                when (event) {
                    LoginNavigation -> {
                        // Set to null when the fragment has no arguments or no campgroundId entry.
                        fragment.viewModel.campgroundId = fragment.arguments?.getString("campgroundId")
                    }
                    NavigateBackEvent -> {
                        // Shows the pull-to-refresh spinner; the next two states turn it off.
                        fragment.binding.swipeRefreshLayout.isRefreshing = true
                    }
                    CampgroundNavigationEvent -> {
                        fragment.binding.swipeRefreshLayout.isRefreshing = false
                    }
                    is PermitUiState -> {
                        // Skipped when adapter is null; the refresh indicator is cleared either
                        // way.
                        fragment.adapter?.e()
                        fragment.binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }
}
