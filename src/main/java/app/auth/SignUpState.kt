package app.auth

/**
 * Where a sign-up stands after the form is sent.
 */
sealed class SignUpState
