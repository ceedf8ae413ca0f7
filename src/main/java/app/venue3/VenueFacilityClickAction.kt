package app.venue3

/** Reloads the venues of the given facility; kind 0 runs on resume and 1 on pull to refresh. */
internal class VenueFacilityClickAction(
    private val viewModel: VenueListViewModel,
    private val venueFacilityId: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.load(venueFacilityId)
    }
}
