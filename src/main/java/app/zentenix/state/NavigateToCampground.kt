/*
 * A one-time UI event asking to open the campground with this id.
 */
package app.zentenix.state

data class NavigateToCampground(val campgroundId: String) : CampgroundUiEvent()
