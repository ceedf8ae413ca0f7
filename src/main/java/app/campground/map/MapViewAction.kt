/*
 * A no-argument action whose mode picks its job. Mode 0 returns the map's current style. Any other
 * mode sets up map gestures and refreshes the search UI when a newer search exists.
 */
package app.campground.map

import app.ui2.MapGesturesUtil
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.databinding.CampingCampgroundMapFragmentBinding

class MapViewAction(
    val fragment: CampgroundMapFragment,
    val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        if (mode == 0) {
            // Current style of the map, if the map is already shown
            val binding = fragment.binding as CampingCampgroundMapFragmentBinding?
            return binding?.mapView?.getMapboxMap()?.getStyle()
        } else {
            val binding = fragment.binding as CampingCampgroundMapFragmentBinding?
            binding?.mapView?.getMapboxMap()?.let { map ->
                MapGesturesUtil.configureGestures(map, fragment)
            }

            val latestSearchRequest = searchAPI.latestSearchRequest
            // The comparison uses equals, so a null stored request counts as new whenever the
            // latest request is non-null.
            val hasNewSearch = latestSearchRequest != fragment.lastSearchRequest
            if (hasNewSearch) {
                fragment.updateSearchUi()
            }
            // Returns Unit because the result only matters in mode 0.
            return Unit
        }
    }
}
