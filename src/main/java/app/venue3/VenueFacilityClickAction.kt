package app.venue3

/** Action that reloads the venues of the given facility. */
internal fun venueFacilityReloadAction(viewModel: VenueListViewModel, venueFacilityId: String): () -> Unit =
    { viewModel.load(venueFacilityId) }
