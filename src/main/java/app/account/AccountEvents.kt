package app.account

/** The e-mailed code was accepted and a session token received. */
object TokenReceivedEvent

/** The new password was saved. */
object AccountSavedEvent
