/*
 * Turns values from the shared view model's flows into screen updates for
 * CampgroundSeasonsFragment. With kind 0 it reports the screen to ScreenTitles, using the season
 * title, the selected item's parent name and the query. Otherwise it dispatches on the state type.
 * Navigation reloads data for the campgroundId argument, and ConfigSections fills the details,
 * option selector and rate grid. CoroutineLambda starts the refresh indicator, and
 * CampingFiltersNavigation rebinds only the window details.
 */
package app.campground.seasons

import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.pass.ItemTypeAdapter
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.R
import kotlinx.coroutines.flow.FlowCollector

// kind 0 handles screen-tracking events, any other kind renders UI states
class FragmentEventCollector(private val fragment: CampgroundSeasonsFragment, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only TrackScreen is expected on the event flow; any other value throws. A
                // missing selection yields an empty campground name.
                if (value !is TrackScreen) throw NoWhenBranchMatchedException()
                val vm = fragment.viewModel
                val facilityName = vm.seasonTitle
                val campgroundName = vm.selectedItem?.parentName ?: ""
                ScreenTitles.trackScreen(fragment, facilityName, campgroundName, "CampgroundSeasonsFragment", vm.query)
            }
            else -> when (value) {
            CampsiteNavigation -> {
                val vm = fragment.viewModel
                // Without a campgroundId argument nothing happens. With one, it becomes the query
                // before loadSeasonData(false) runs.
                fragment.arguments?.getString("campgroundId")?.let { vm.query = it; vm.loadSeasonData(false) }
            }
            is ConfigSections -> {
                fragment.bindCampground(value.windowInfo)
                val options = value.options
                val currentPosition = value.currentPosition
                // With exactly one option, it is shown as plain text, and the spinner and its
                // label are hidden and disabled. With zero or several options, the spinner is
                // filled and set to currentPosition, so options[0] is read only when the list has
                // one element.
                val singleOption = options.size == 1
                if (singleOption) {
                    fragment.binding.singleOptionText.text = options[0].toString()
                } else {
                    fragment.binding.optionSpinner.adapter =
                        ArrayAdapter(fragment.requireContext(), R.layout.simple_spinner_item, options)
                    fragment.binding.optionSpinner.setSelection(currentPosition)
                }
                fragment.binding.singleOptionText.isVisible = singleOption
                fragment.binding.optionSpinner.isVisible = !singleOption
                fragment.binding.optionLabel.isVisible = !singleOption
                fragment.binding.optionSpinner.isEnabled = !singleOption
                fragment.binding.optionSpinner.isClickable = !singleOption
                fragment.binding.sectionContainer.isVisible = true
                // The rate grid is built only when facilityRates is present; otherwise its
                // container keeps whatever visibility it had.
                value.facilityRates?.let { it ->
                    val items = it.items
                    val lm = GridLayoutManager(fragment.requireContext(), 2)
                    // A two-column grid whose span sizes come from GridSpanSizeLookup over the
                    // same items that the adapter displays.
                    lm.spanSizeLookup = GridSpanSizeLookup(0, items)
                    fragment.binding.rangeList.layoutManager = lm
                    fragment.binding.rangeList.adapter = ItemTypeAdapter(2, items)
                    fragment.binding.rangeListContainer.isVisible = true
                }
                // Clears the indicator that CoroutineLambda turned on, once the content is bound.
                fragment.binding.refreshLayout.isRefreshing = false
            }
            CoroutineLambda -> fragment.binding.refreshLayout.isRefreshing = true
            is CampingFiltersNavigation -> fragment.bindCampground(value.windowInfo)
            else -> throw NoWhenBranchMatchedException()
        }
        }
    }
}
