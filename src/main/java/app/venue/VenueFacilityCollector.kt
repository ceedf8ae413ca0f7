package app.venue

import com.seltalor.r1smobile.model.GetVenueFacilityResponse
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlinx.coroutines.flow.FlowCollector
import venuedetails.VenueDetailsViewModel

/** Hands the loaded venue facility, with its search entry, to the details view model. */
class VenueFacilityCollector(
    private val venueFacilityId: String,
    private val viewModel: VenueDetailsViewModel,
    private val item: SearchResultItemData?,
    private val kind: Int,
) : FlowCollector<GetVenueFacilityResponse> {
    override suspend fun emit(value: GetVenueFacilityResponse) {
        viewModel.showFacility(venueFacilityId, value.facility, item)
    }
}
