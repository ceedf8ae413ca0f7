package app.zentenix.state

/** The home screen, which the list's primary action opens. */
typealias MainActivity = com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity

/** The campground search results list, which the list's secondary action opens. */
typealias CampgroundsListActivity = com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
