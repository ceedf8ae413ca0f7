/*
 * Applies each value from a view model flow to a ReservationListFragment. The kind passed in picks
 * the branch: kind 0 treats values as CampgroundEvent and navigates, tracks the screen, scrolls or
 * opens the gallery, while any other kind treats them as FacilityPhotoUiState and updates the
 * campground id, the refresh spinner and the adapter. CampgroundEventsCollectorJob builds it with
 * kind 0 for searchEventFlow and 1 for uiState.
 */
package app.campground

import app.ui2.ScreenTitles
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.utilities.navigateTo

// kind 0 handles one-off events, any other value handles UI state updates
class CampgroundEventCollector(
    val fragment: ReservationListFragment,
    val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only CampgroundEvent values are accepted here; null or any other type makes this
                // cast throw.
                val event = value as app.campground.CampgroundEvent
                when (event) {
                    is NavigateToCampsiteDetails -> {
                        fragment.navigateTo(CampsiteActivity::class.java, event.bundle, 0)
                    }
                    is TrackScreen -> {
                        val vm = fragment.viewModel
                        // The screen names come from the view model, not from the event, and the
                        // campground id set in the Initializing branch is passed along.
                        ScreenTitles.trackScreen(fragment, vm.getScreenName(), vm.getSearchRequestData(), "CampgroundPhotosFragment", vm.campgroundId)
                    }
                    // ScrollToTop is matched by equality, so a single instance is expected;
                    // position 0 is the first row.
                    ScrollToTop -> fragment.binding.recycler.scrollToPosition(0)
                    is ShowRatesEvent -> {
                        ImageGalleryActivity.start(fragment.requireActivity(), event.items, event.bundle)
                    }
                }
            }
            else -> {
                // Likewise only FacilityPhotoUiState values are accepted here; anything else,
                // including null, throws.
                val event = value as FacilityPhotoUiState
                when (event) {
                    FacilityPhotoUiState.Initializing -> {
                        // The id is null when the fragment has no arguments or no "campgroundId"
                        // entry.
                        fragment.viewModel.campgroundId = fragment.arguments?.getString("campgroundId")
                    }
                    FacilityPhotoUiState.CoUiState -> {
                        // Shows the pull-to-refresh spinner; the loaded state turns it off.
                        fragment.binding.swipeRefresh.isRefreshing = true
                    }
                    FacilityPhotosLoaded -> {
                        // The refresh indicator is cleared once the rows are shown.
                        fragment.adapter.notifyDataSetChanged()
                        fragment.binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }
}
