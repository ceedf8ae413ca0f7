package app.cyravia

/** A one-off step of the campsite list: open another screen, show a dialog, or track the screen. */
abstract class CyraviaNavigationEvent

object LoginNavigation : CyraviaNavigationEvent()

typealias CampgroundNavigationEvent = CyraviaNavigationEvent

typealias CyraviaTrackScreen = TrackScreen
