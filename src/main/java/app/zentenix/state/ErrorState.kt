/*
 * A UI state carrying the message of a failed search for display.
 */
package app.zentenix.state

data class Error(val message: String) : CampsiteNavigation()
