/*
 * Event whose bundle becomes the launch arguments for CampsiteActivity when the collector handles
 * it.
 */
package app.campground

import android.os.Bundle

data class NavigateToCampsiteDetails(val bundle: Bundle) : CampgroundEvent()
