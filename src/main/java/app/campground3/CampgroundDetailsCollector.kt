/*
 * Receives values from a flow and stores them on a CampgroundDetailsFragment. emitCase is fixed at
 * construction and chooses how each value is cast and where it goes. One instance therefore serves
 * a single flow whose element type must match its case, and a value of the wrong type fails the
 * cast. Cases 0 and 1 only store data. Case 2 stores the release response and rebinds the details,
 * case 3 updates the alert view, and any other case stores search aggregations and starts a
 * DetailsLoader.
 */
package app.campground3

import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.databinding.CampingCampgroundDetailsFragmentBinding
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.setContent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CampgroundDetailsCollector(
    private val fragment: CampgroundDetailsFragment,
    private val emitCase: Int
) : FlowCollector<Any?> {
    /**
     * Each cast below is to a non-nullable type, so a null value throws instead of being stored.
     */
    override suspend fun emit(value: Any?) {
        when (emitCase) {
            0 -> {
                val campgroundResponse = value as GetCampgroundResponse
                fragment.campground = campgroundResponse.campground
            }

            1 -> {
                val ratesResponse = value as GetRatesResponse
                fragment.listPermit = ratesResponse.ratesList
            }

            2 -> {
                val releaseResponse = value as GetReleaseResponse
                fragment.releaseResponse = releaseResponse
                // Same activity guard as the getReleases error path.
                if (fragment.activity != null) {
                    fragment.bindCampgroundDetails()
                }
            }

            3 -> {
                val alertsResponse = value as GetAlertsResponse
                // A null alerts list is stored as an empty list, so this path never leaves
                // placeholderList null.
                fragment.placeholderList = alertsResponse.alerts ?: emptyList()
                // The binding is cast to a nullable type, so a missing binding or content view
                // skips the alert update instead of throwing.
                val binding = fragment.binding as CampingCampgroundDetailsFragmentBinding?
                val alertView = binding?.content?.alertView
                if (alertView != null) {
                    alertView.setContent(alertsResponse)
                }
            }

            else -> {
                val searchData = value as SearchResultData
                fragment.attributes = searchData.aggregations
                // The launch returns at once, so emit does not wait for the DetailsLoader started
                // with case 1 and no completion.
                fragment.lifecycleScope.launch(block = DetailsLoader(fragment, null, 1))
            }
        }
    }
}
