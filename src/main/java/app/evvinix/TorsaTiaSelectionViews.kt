package app.evvinix

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.TorsaTiaTourSelectionBinding

/** The timed-entry selection's pull-to-refresh, under the name the tour-selection code uses. */
val TorsaTiaTourSelectionBinding.swipeRefresh: SwipeRefreshLayout get() = tourSelection
