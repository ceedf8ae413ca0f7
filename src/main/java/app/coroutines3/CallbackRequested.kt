package app.coroutines3

/** The event that asks the home screen's model for a new check. */
object CallbackRequested
