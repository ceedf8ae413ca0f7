package app.otp

/** The state of the app that a location lookup is attached to. */
class AppState
