package app.session

/** The home screen's profile model, which hears whether the user is signed in. */
typealias SessionViewModel = app.profile2.ProfileViewModel

/** The user is signed in. */
object LoggedIn

/** The user is signed out. */
object LoggedOut
