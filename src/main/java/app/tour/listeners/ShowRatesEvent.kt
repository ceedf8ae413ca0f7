package app.tour.listeners

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.launch

/**
 * Error handler of the facility page's geo search: the failure is logged and the tours' prices
 * load anyway, as they do when no search is needed.
 */
class ShowRatesEvent(private val fragment: TourFacilityDetailsFragment, private val kind: Int) : (ApiError?, Throwable?) -> Unit {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        LogHelper.print("TourFacilityDetails", "geo search failed: $error $throwable")
        fragment.lifecycleScope.launch { fragment.loadFacilityToursPricing() }
    }
}
