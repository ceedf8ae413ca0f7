package app.zentenix

/** The campgrounds-near-me search of the home screen. */
typealias SearchViewModel = app.zentenix.state.SearchViewModel
