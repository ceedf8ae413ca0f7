/*
 * Navigation event holding one Bundle of arguments for the filters screen.
 */
package app.cyravia

import android.os.Bundle

data class NavigateToFilters(
    val bundle: Bundle
) : CyraviaNavigationEvent()
