/*
 * Navigation event opening the gallery with items and arguments Bundle.
 */
package app.campground.ui2

import android.os.Bundle

data class NavigateToGallery(
    val items: List<Any>,
    val bundle: Bundle
) : NavigationEvent()
