/*
 * Navigation event opening the rating screen, with arguments in a Bundle.
 */
package app.campground.ui2

import android.os.Bundle

data class NavigateToRating(
    val bundle: Bundle,
) : NavigationEvent()
