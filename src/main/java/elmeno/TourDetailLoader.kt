/*
 * Starts loading the tour list for the fragment. Kind 0 shows an empty list directly, and other
 * kinds fetch tours by gateway for the fragment's parentAssetId.
 */
package elmeno

import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.ticketsAPI

class TourDetailLoader(
    private val fragment: ElmeNoFragment,
    private val kind: Int,
) {
    suspend fun load() {
        when (kind) {
            0 -> ElmeNoFragment.loadTorsaTiaTours(fragment, ArrayList())
            else -> {
                // Failures fall back to an empty list through handler kind 0.
                ticketsAPI.getTicketToursByGateway(fragment.parentAssetId)
                    .handleErrors(TourDetailErrorHandler(fragment, 0))
                    .collect(TourDetailCollector(fragment, 1))
            }
        }
    }
}
