package app.search.state

/** The home screen's tours near the user (the tours side of [SearchViewModel]). */
typealias ToursViewModel = SearchViewModel
