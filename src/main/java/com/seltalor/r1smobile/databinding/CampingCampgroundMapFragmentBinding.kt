package com.seltalor.r1smobile.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.CardLayoutBinding
import com.mapbox.maps.MapView

/**
 * View binding of layout campground_map (built by app.campground.map.CampgroundMapBindingInflater): the campsite map with
 * its back and dates buttons, the map-style button, the filter bar card and the horizontal campsite list.
 */
class CampingCampgroundMapFragmentBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val buttonMapStyle: Button,
    @JvmField val buttonOne: Button,
    @JvmField val buttonTwo: Button,
    @JvmField val campgroundList: RecyclerView,
    @JvmField val mapView: MapView,
    @JvmField val resultsCount: TextView,
    @JvmField val resultsLayout: CardLayoutBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    val headerButton: Button get() = buttonOne
    val datesButton: Button get() = buttonTwo
    val footerButton: Button get() = buttonMapStyle
    val campsiteList: RecyclerView get() = campgroundList
    val filterBar: FilterBar get() = FilterBar(resultsLayout)

    /** The filter bar card: an extra button and its divider, the filters button and the filter-count button. */
    class FilterBar(binding: CardLayoutBinding) {
        val extraButton: View = binding.buttonOne
        val extraView: View = binding.divider
        val filtersButton: View = binding.buttonTwo
        val filterCountButton: View = binding.buttonThree
    }
}
