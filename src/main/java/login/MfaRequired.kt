/*
 * Login event carrying the fingerprint of a login that is awaiting its MFA code.
 */
package login

data class MFARequired(val fingerprint: String) : LoginEvent()
