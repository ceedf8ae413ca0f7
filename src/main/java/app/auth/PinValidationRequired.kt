package app.auth

/**
 * Signup state in which a PIN still has to be validated.
 */
data class PinValidationRequired(
    val email: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val optIn: Boolean
) : SignUpState()
