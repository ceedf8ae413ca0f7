/*
 * Navigation event opening the map, with its arguments in a Bundle.
 */
package app.campground.ui2

import android.os.Bundle

data class NavigateToMap(
    val bundle: Bundle
) : NavigationEvent()
