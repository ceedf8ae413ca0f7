/*
 * Navigation event opening campground alerts, with arguments in a Bundle.
 */
package app.campground.ui2

import android.os.Bundle

data class NavigateToCampgroundAlerts(
    val bundle: Bundle
) : NavigationEvent()
