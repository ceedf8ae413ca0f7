package app.auth

/** The sign-up PIN was accepted; the token sets the password of the new account. */
data class TokenReceivedEvent(val token: String)
