/*
 * Runs one of several suspend tasks for a venue, chosen by the integer passed at construction.
 * Each task reads the venue and park ids from a VenueAvailabilityViewModel and may write into its
 * uiState. The tasks fetch availability, query favorite status, fetch image URLs, reload the
 * facility while setting the loading flags, or mark the venue as not a favorite. State changes go
 * through update, which applies each change atomically to the current value. Branches 1 and 2
 * return what their calls produce, and the others return Unit.
 */
package app.venue2

import Qd.z_2
import Td.N_2
import app.favorites.RemovedNotice
import app.search.ui.VenueFacilityLoader
import app.ui2.buildRemovedFromMessage
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.update

// Coroutine bodies of the venue view model; [branch] selects which task runs.
class VenueItemViewModelCoroutine(
    private val branch: Int,
    private val viewModel: VenueAvailabilityViewModel
) {
    /**
     * Any branch value other than 0 to 3, negatives included, falls through to the removal branch.
     */
    suspend operator fun invoke(): Any? {
        return when (branch) {
            0 -> {
                viewModel.fetchAvailability()
                Unit
            }

            1 -> {
                // The favorite is keyed by the venue id with the park as its parent. The else
                // branch builds the same four fields, so both must change together.
                N_2.l(
                    favoriteAPI.isFavorite(
                        Favorite(
                            entityId = viewModel.venueId,
                            entityType = "venuereservations_venue",
                            parentEntityType = "venuereservations",
                            parentEntityId = viewModel.parkId,
                        )
                    ).handleErrors {
                        // The success block does nothing, and the result of handleErrors is passed
                        // to N_2.l, whose result is returned.
                        onSuccess { }
                    }
                )
            }

            2 -> {
                // Key example: venue 12 in park 7 gives "12_7".
                viewModel.fetchImageUrls("${viewModel.venueId}_${viewModel.parkId}")
            }

            3 -> {
                // isLoading is set only while the title is empty, so a screen already showing a
                // venue refreshes in place. Any earlier error is cleared first.
                viewModel.uiState.update { state ->
                    state.copy(
                        isLoading = state.title.isEmpty(),
                        isRefreshing = true,
                        error = null,
                    )
                }
                try {
                    z_2.g(VenueFacilityLoader(viewModel, null))
                } catch (error: Exception) {
                    LogHelper.print("VenueItemViewModel", error.toString())
                    viewModel.uiState.update { state ->
                        state.copy(isLoading = false, isRefreshing = false)
                    }
                }
                Unit
            }

            else -> {
                // Passing true as the second argument to buildRemovedFromMessage builds a removal
                // notice for this favorite.
                val notice = buildRemovedFromMessage(
                    Favorite(
                        entityId = viewModel.venueId,
                        entityType = "venuereservations_venue",
                        parentEntityType = "venuereservations",
                        parentEntityId = viewModel.parkId,
                    ),
                    true,
                )
                // Nothing in this branch calls the favorites API. favoriteState becomes null if
                // the notice is not a RemovedNotice.
                viewModel.uiState.update { state ->
                    state.copy(
                        isFavorite = false,
                        favoriteState = notice as? RemovedNotice,
                    )
                }
                Unit
            }
        }
    }
}
