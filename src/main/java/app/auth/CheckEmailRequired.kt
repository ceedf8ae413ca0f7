package app.auth

/**
 * Signup state in which the given email still has to be checked.
 */
data class CheckEmailRequired(val email: String) : SignUpState()
