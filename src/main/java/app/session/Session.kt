package app.session

import app.profile2.ProfileAction

/** The home screen's profile model, which hears whether the user is signed in. */
typealias SessionViewModel = app.profile2.ProfileViewModel

/** The user is signed in: the profile button opens the account screen. */
val LoggedIn = ProfileAction.Account

/** The user is signed out: the profile button opens the login screen. */
val LoggedOut = ProfileAction.Login
