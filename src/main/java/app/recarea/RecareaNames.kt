package app.recarea

/** The availability badge of a card, under the names of the rec-area files. */
typealias AvailabilityStatus = app.search.compose.AvailabilityStatus
typealias ComposableFactory = app.search.compose.AvailabilityStatus

/** The entity-card click of the rec-area page: a reference to one of the activity's one-argument methods. */
typealias ActivityMethodRefWithArg = app.auth.Callback

/** The rec-area page's view model, under the name its activity and the start part use. */
typealias RecareaDetailsViewModel = SearchViewModel
