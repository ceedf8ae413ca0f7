package app.campground.ui2

/** A one-off step the campground screen takes: open another screen, share, or track. */
abstract class NavigationEvent

typealias DetailTrackScreen = TrackScreen
