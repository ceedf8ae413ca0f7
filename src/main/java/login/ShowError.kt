/*
 * Login event carrying a message to show, such as a biometric type's error.
 */
package login

data class ShowError(val message: String) : LoginEvent()
