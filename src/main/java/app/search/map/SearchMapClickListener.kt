/*
 * Serves several buttons of SearchResultsMapFragment with one View.OnClickListener, and the action
 * code fixed at construction chooses the behaviour. Codes 0 to 3 close the host activity, open the
 * search filters screen or toggle the circle layer, and any other code re-runs the search. The
 * view argument is never read, so the same instance can sit on any view.
 */
package app.search.map

import android.content.Intent
import android.view.View
import app.binding.SearchResultsMapBinding as CampgroundBinding
import app.map.mode.LayerMode
import app.search.ui2.StyleLayerUtils
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.R

class SearchMapClickListener(
    private val fragment: SearchResultsMapFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = fragment.activity
                activity?.finish()
            }
            // Codes 1 and 2 build the same intent with request code 0, so a returning result
            // cannot show which button started it.
            1 -> fragment.startActivityAnimatedForResultFromFragment(
                Intent(fragment.activity, SearchFiltersComposeActivity::class.java),
                0
            )
            2 -> fragment.startActivityAnimatedForResultFromFragment(
                Intent(fragment.activity, SearchFiltersComposeActivity::class.java),
                0
            )
            3 -> {
                // The binding and map chain are read through safe calls. With no binding, map,
                // style or circle layer, layerMode is null and the else branch runs: its mode
                // write does nothing, but the chip still switches to the checked icon.
                var binding = fragment.binding as CampgroundBinding?
                val layerMode = binding?.mapView
                    ?.mapboxMap
                    ?.style
                    ?.let { StyleLayerUtils.getCircleLayer(it) }
                    ?.mode
                if (layerMode == LayerMode.VISIBLE) {
                    // The binding is fetched again before writing, and each write walks the same
                    // chain down to the circle layer.
                    binding = fragment.binding as CampgroundBinding?
                    binding?.mapView
                        ?.mapboxMap
                        ?.style
                        ?.let { StyleLayerUtils.getCircleLayer(it) }
                        ?.mode = LayerMode.HIDDEN
                    (fragment.binding as CampgroundBinding?)?.toggleView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_available_chip_unchecked,
                        0,
                        0,
                        0
                    )
                } else {
                    binding = fragment.binding as CampgroundBinding?
                    binding?.mapView
                        ?.mapboxMap
                        ?.style
                        ?.let { StyleLayerUtils.getCircleLayer(it) }
                        ?.mode = LayerMode.VISIBLE
                    (fragment.binding as CampgroundBinding?)?.toggleView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_available_chip_checked,
                        0,
                        0,
                        0
                    )
                }
            }
            else -> fragment.refreshSearch()
        }
    }
}
