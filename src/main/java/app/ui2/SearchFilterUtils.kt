/*
 * Launches search results from a list of chosen filters, and adjusts the elevation of views whose
 * backgrounds are MaterialShapeDrawable. startSearchResults resets and saves the filters in
 * searchAPI. It then builds a SearchRequestData from the base filters, the device location and,
 * for booking-type filters, fixed corner values, stores the request and opens the results list.
 * The background helpers reach the drawable through small private wrappers: shapeState reads and
 * writes the drawable's overlay flag and parent elevation, and setScale forwards to setElevation.
 * updateParentOffset sums the elevation of all ancestor views and writes the total only when it
 * changes.
 */
package app.ui2

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.view.View
import android.view.ViewGroup
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.CornerTreatment
import com.seltalor.r1smobile.activities.search.results.SearchResultsListComposeActivity
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.startActivityAnimated

object SearchFilterUtils {

    fun createByIndex(i: Int): CornerTreatment {
        return when (i) {
            // Any index other than 1, including negative ones, yields RoundedCornerTreatment.
            0 -> RoundedCornerTreatment()
            1 -> CutCornerTreatment()
            else -> RoundedCornerTreatment()
        }
    }

    @JvmStatic
    fun startSearchResults(activity: Activity, filters: List<SearchFilter>) {
        // Clearing runs before saving, so the new filter list is written after the reset rather
        // than being wiped by it.
        searchAPI.clearBookingTypeFilters()
        searchAPI.saveSearchFilters(filters)
        var isBookingTypeFilter = false
        // Stops at the first tours or permits filter; an empty list leaves the flag false, so no
        // corner values are set.
        for (searchFilter in filters) {
            if (searchFilter == FiltersConstants.FILTER_BOOKING_TYPE_TOURS ||
                searchFilter == FiltersConstants.FILTER_BOOKING_TYPE_PERMITS
            ) {
                isBookingTypeFilter = true
                break
            }
        }
        val requestData = SearchRequestData()
        requestData.fq = searchAPI.getBaseSearchFilters()
        // Every request built here asks for a fixed size of 100.
        requestData.size = 100
        val deviceLoc: Location? = searchAPI.getMyLocation()
        // Without a location, lat, lng and sort all stay unset, so the request carries no distance
        // ordering.
        if (deviceLoc != null) {
            requestData.lat = deviceLoc.getLatitude().toString()
            requestData.lng = deviceLoc.getLongitude().toString()
            requestData.sort = "distance"
        }
        if (isBookingTypeFilter) {
            // Fixed southwest and northeast corner values, set only when a tours or permits filter
            // was found in the scan above.
            requestData.latSw = "3.6722362889127"
            requestData.lngSw = "-167.2815442995964"
            requestData.latNe = "60.77726184625004"
            requestData.lngNe = "-51.637969429829155"
        }
        val filteredRequestData =
            searchAPI.appendSearchFilters(requestData, *filters.toTypedArray())
        // The filtered request is stored before the activity starts, so it is already saved when
        // the results screen is launched.
        searchAPI.saveSearchRequest(filteredRequestData)
        val intent = Intent(activity, SearchResultsListComposeActivity::class.java)
        startActivityAnimated(activity, intent)
    }

    fun setBackgroundScale(view: ViewGroup, f: Float) {
        val background: Drawable? = view.getBackground()
        // Any other background type is left unchanged; setScale forwards f to setElevation, so f
        // becomes the drawable's elevation.
        if (background is MaterialShapeDrawable) {
            (background as MaterialShapeDrawable).setScale(f)
        }
    }

    fun updateParentOffset(view: View, drawable: MaterialShapeDrawable) {
        val offsetConfig: OffsetConfig? = drawable.shapeState.offsetConfig
        // Does nothing unless the drawable's elevation overlay is enabled.
        if (offsetConfig != null && offsetConfig.enabled) {
            var f = 0.0f
            var parent = view.getParent()
            // Sum the offsets of every ancestor view.
            while (parent is View) {
                f += ViewOffsets.getOffset(parent)
                parent = parent.getParent()
            }
            val state: DrawableState = drawable.shapeState
            // Writing only on change avoids setting the same parent elevation again on every call.
            if (state.parentOffset != f) {
                state.parentOffset = f
                drawable.updateOffset()
            }
        }
    }

    fun updateBackgroundOffset(view: ViewGroup) {
        val background: Drawable? = view.getBackground()
        if (background is MaterialShapeDrawable) {
            updateParentOffset(view, background as MaterialShapeDrawable)
        }
    }
}

/** The drawable's elevation overlay as the offset walk reads it. */
private class OffsetConfig(val enabled: Boolean)

/** The drawable's parent elevation as the offset walk reads and writes it. */
private class DrawableState(private val drawable: MaterialShapeDrawable) {
    /**
     * A new OffsetConfig is built on each read, taking its flag from isElevationOverlayEnabled.
     */
    val offsetConfig: OffsetConfig? get() = OffsetConfig(drawable.isElevationOverlayEnabled)
    var parentOffset: Float
        get() = drawable.parentAbsoluteElevation
        set(value) { drawable.parentAbsoluteElevation = value }
}

/**
 * Creates a new wrapper on each access; it keeps no copy, so every read and write goes straight to
 * the drawable.
 */
private val MaterialShapeDrawable.shapeState: DrawableState get() = DrawableState(this)

private fun MaterialShapeDrawable.setScale(scale: Float) = setElevation(scale)

/** setParentAbsoluteElevation already redraws the drawable. */
private fun MaterialShapeDrawable.updateOffset() = Unit

private object ViewOffsets {
    /**
     * ViewCompat.getElevation returns 0 on platforms without view elevation, so such ancestors add
     * nothing to the sum.
     */
    fun getOffset(view: View): Float = androidx.core.view.ViewCompat.getElevation(view)
}
