/*
 * Handles taps on the camping filters screen by action code. Action 1 collects the chosen filters,
 * saves them and closes the screen. Actions 2 to 5 step the group size and vehicle counts, 6
 * resets them, and 7 and 8 reveal the rest of a section. Count changes all go through
 * updateNumberInputs(true).
 */
package app.icons

import android.view.View
import android.widget.CheckBox
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.SearchFilter

class CampingFiltersClickListener(
    private val activity: CampingFiltersActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                1 -> {
                    // The latest request is saved back with no change made here, before the
                    // filters.
                    val searchRequest = getSearchAPI().latestSearchRequest
                    getSearchAPI().saveSearchRequest(searchRequest)
                    val searchFilters = ArrayList<SearchFilter>()
                    for (key in filterChecked.keys)
                        // Only keys whose value is exactly true are kept; false and null are
                        // skipped.
                        if (filterChecked[key] == true) searchFilters.add(key)
                    // The number filters are added after the checkbox filters, and only when their
                    // numberValue is non-null.
                    if (groupSizeFilter.numberValue != null) searchFilters.add(groupSizeFilter)
                    if (vehicleFilter.numberValue != null) searchFilters.add(vehicleFilter)
                    getSearchAPI().saveSearchFilters(searchFilters.toList())
                    finish()
                }
                2 -> {
                    // Decrements stop at zero. Increments at 273 and 283 have no upper bound here.
                    if (groupSize > 0) {
                        groupSize--
                        updateNumberInputs(true)
                    }
                }
                3 -> {
                    groupSize++
                    updateNumberInputs(true)
                }
                4 -> {
                    if (vehicleCount > 0) {
                        vehicleCount--
                        updateNumberInputs(true)
                    }
                }
                5 -> {
                    vehicleCount++
                    updateNumberInputs(true)
                }
                6 -> {
                    groupSize = 0
                    vehicleCount = 0
                    updateNumberInputs(true)
                    // Only the checkboxes in filterViews are cleared. filterChecked is not
                    // modified in this branch.
                    for (key in filterViews.keys) { filterViews[key]?.findViewById<CheckBox>(R.id.filter_facility_check_box)?.isChecked = false }
                }
                7 -> {
                    val sectionView = getBinding().groupSection
                    val linearLayout = getBinding().groupSectionContainer
                    // Reveal every child after the first two
                    for (i in 2 until linearLayout.childCount)
                        linearLayout.getChildAt(i).visibility = View.VISIBLE
                    // Children 0 and 1 are left as they are. With two or fewer children the loop
                    // does nothing and only the section view is hidden.
                    sectionView.visibility = View.GONE
                }
                8 -> {
                    val sectionView = getBinding().vehicleSection
                    val linearLayout = getBinding().vehicleSectionContainer
                    // Same reveal as the group branch, applied to the vehicle container.
                    for (i in 2 until linearLayout.childCount)
                        linearLayout.getChildAt(i).visibility = View.VISIBLE
                    sectionView.visibility = View.GONE
                } else -> finish()
            }
        }
    }

}
