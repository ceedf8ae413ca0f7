/*
 * Holds the venue binding's inflate function as a value for inflating the screen's views.
 */
package app.venue

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.VenueFragmentBinding

object VenueBindingInflater {
    val INFLATER: (LayoutInflater, ViewGroup, Boolean) -> VenueFragmentBinding =
        VenueFragmentBinding::inflate
}
