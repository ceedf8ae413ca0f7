package venuedetails

/** Asks the view model to load the facility with [venueFacilityId]; both kinds do the same. */
internal class FacilityIdAction(
    val viewModel: VenueDetailsViewModel,
    val venueFacilityId: String,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // The id is fixed at construction, so every call requests the same facility.
        when (kind) {
            0 -> viewModel.loadVenueFacility(venueFacilityId)
            else -> viewModel.loadVenueFacility(venueFacilityId)
        }
    }
}
