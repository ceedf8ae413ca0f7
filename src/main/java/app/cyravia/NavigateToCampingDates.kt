/*
 * Navigation event carrying a single Bundle of arguments for camping dates.
 */
package app.cyravia

import android.os.Bundle

data class NavigateToCampingDates(
    val bundle: Bundle
) : CyraviaNavigationEvent()
