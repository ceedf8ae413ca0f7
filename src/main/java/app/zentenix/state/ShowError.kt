/*
 * A one-time UI event carrying an error message; publishResults sends it on failure.
 */
package app.zentenix.state

data class ShowError(val message: String) : CampgroundUiEvent()
