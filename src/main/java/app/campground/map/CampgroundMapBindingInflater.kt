/*
 * Builds the campground map fragment's view binding by hand. It inflates the layout, attaches it
 * to the parent when asked, and looks up each required child by ID. A missing child throws a
 * NullPointerException naming the resource. The companion delegates Function3 to an instance, so
 * it can be called directly as the inflater function.
 */
package app.campground.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardLayoutBinding
import app.ui2.ViewBindings
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.databinding.CampingCampgroundMapFragmentBinding
import com.seltalor.r1smobile.utilities.StatusBarSizeView
import com.mapbox.maps.MapView

class CampgroundMapBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, CampingCampgroundMapFragmentBinding> {
    /**
     * Both the companion's delegate and INSTANCE are separate instances, which is harmless because
     * the class holds no state.
     */
    companion object : Function3<LayoutInflater, ViewGroup?, Boolean, CampingCampgroundMapFragmentBinding> by CampgroundMapBindingInflater() {
        val INSTANCE = CampgroundMapBindingInflater()
    }

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): CampingCampgroundMapFragmentBinding {
        // Inflating with attach set to false always returns the layout's own root; when attachment
        // is requested it is done by hand below.
        val root = inflater.inflate(R.layout.campground_map, parent, false)
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            val parentView = parent!!
            parentView.addView(root)
        }

        val buttonMapStyle = ViewBindings.findChildViewById(R.id.button_map_style, root) as Button?
            ?: throw missingView(root, R.id.button_map_style)

        val buttonOne = ViewBindings.findChildViewById(R.id.buttonOne, root) as Button?
            ?: throw missingView(root, R.id.buttonOne)

        val buttonTwo = ViewBindings.findChildViewById(R.id.buttonTwo, root) as Button?
            ?: throw missingView(root, R.id.buttonTwo)

        val campgroundList = ViewBindings.findChildViewById(R.id.campground_list, root) as RecyclerView?
            ?: throw missingView(root, R.id.campground_list)

        val mapView = ViewBindings.findChildViewById(R.id.mapView, root) as MapView?
            ?: throw missingView(root, R.id.mapView)

        val resultsCount = ViewBindings.findChildViewById(R.id.results_count, root) as TextView?
            ?: throw missingView(root, R.id.results_count)

        // The results layout is kept as a plain View and wrapped by CardLayoutBinding.
        val resultsLayout = ViewBindings.findChildViewById(R.id.results_layout, root)
            ?: throw missingView(root, R.id.results_layout)
        val cardLayoutBinding = CardLayoutBinding.bind(resultsLayout)

        // The status bar view is only checked for presence; it is not passed into the binding.
        ViewBindings.findChildViewById(R.id.status_bar_view, root) as StatusBarSizeView?
            ?: throw missingView(root, R.id.status_bar_view)

        // A root that is not a ConstraintLayout throws ClassCastException.
        return CampingCampgroundMapFragmentBinding(
            root as ConstraintLayout,
            buttonMapStyle,
            buttonOne,
            buttonTwo,
            campgroundList,
            mapView,
            resultsCount,
            cardLayoutBinding
        )
    }

    // Error for a required child view that is not in the inflated layout
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
