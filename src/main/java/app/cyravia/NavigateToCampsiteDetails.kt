/*
 * Navigation event holding one Bundle of arguments for campsite details.
 */
package app.cyravia

import android.os.Bundle

data class NavigateToCampsiteDetails(
    val bundle: Bundle
) : CyraviaNavigationEvent()
