/*
 * Navigation event that carries one Bundle of arguments for the alerts screen.
 */
package app.cyravia

import android.os.Bundle

data class NavigateToAlerts(
    val bundle: Bundle
) : CyraviaNavigationEvent()
