package bottomnav

/** The bottom-tab screen base, under the name the reservations tabs extend. */
typealias CampgroundDetailActivity = app.campground.detail.MainNavActivity
