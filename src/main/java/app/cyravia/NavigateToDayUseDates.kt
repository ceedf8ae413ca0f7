/*
 * Navigation event carrying one Bundle of arguments for day use dates.
 */
package app.cyravia

import android.os.Bundle

data class NavigateToDayUseDates(val bundle: Bundle) : CyraviaNavigationEvent()
