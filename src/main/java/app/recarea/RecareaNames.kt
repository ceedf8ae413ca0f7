package app.recarea

/** The availability badge of a card, under the names of the rec-area files. */
typealias AvailabilityStatus = app.search.compose.AvailabilityStatus
typealias ComposableFactory = app.search.compose.AvailabilityStatus

/** The rec-area page's view model, under the name its activity and the start part use. */
typealias RecareaDetailsViewModel = SearchViewModel
