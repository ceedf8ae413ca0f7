/*
 * The kinds of login failure: passcode, fingerprint, or any other.
 */
package login

enum class LoginError {
    PasscodeError,
    FingerprintError,
    UnknownError
}
