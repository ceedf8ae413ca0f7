package app.venue

/** The duration spinner's listener of the venue booking form (kind 2 of [handlers.VenueSpinnerListener]). */
typealias AvailNotificationsNavigation = handlers.VenueSpinnerListener
