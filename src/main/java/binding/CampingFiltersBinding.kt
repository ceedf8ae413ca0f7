/*
 * Binds the views of the camping filters layout to typed fields. inflate builds the layout and
 * hands its root to bind, which looks up each view by id and passes the views to the constructor
 * in parameter order. getRoot returns the root that was passed in. A layout missing any of the ids
 * makes bind throw instead of producing a binding with a missing view.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout camping_filters_activity: the campground search filters (a group per
 * filter section, the group-size and vehicle steppers, and the results button).
 */
class CampingFiltersBinding(
    @JvmField val rootLayout: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val resultsButton: Button,
    @JvmField val progressBar: ProgressBar,
    @JvmField val searchButton: Button,
    @JvmField val resetButton: Button,
    @JvmField val filtersInfoButton: View,
    @JvmField val groupSizeInput: EditText,
    @JvmField val groupSizeClear: View,
    @JvmField val groupSizeButton: View,
    @JvmField val vehicleInput: EditText,
    @JvmField val clearVehicleCount: View,
    @JvmField val vehicleButton: View,
    @JvmField val useTypeGroup: LinearLayout,
    @JvmField val campingGroup: LinearLayout,
    @JvmField val electricityGroup: LinearLayout,
    @JvmField val amenitiesGroup: LinearLayout,
    @JvmField val electricalGroup: LinearLayout,
    @JvmField val characteristicsGroup: LinearLayout,
    @JvmField val accessTypeGroup: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        /**
         * Inflates with no parent and without attaching, so the root's layout attributes that need
         * a parent are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampingFiltersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampingFiltersBinding {
            // The parent is used here only for layout params. Attaching happens on the next line,
            // so the root is added exactly once.
            val root = inflater.inflate(R.layout.camping_filters_activity, parent, false)
            // A null parent with attachToParent true throws a NullPointerException here.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * requireViewById throws IllegalArgumentException when an id is absent. The argument order
         * must match the constructor's: group_size_add goes to groupSizeButton and vehicle_add
         * goes to vehicleButton.
         */
        @JvmStatic
        fun bind(view: View): CampingFiltersBinding = CampingFiltersBinding(
            view,
            view.requireViewById(R.id.filters_toolbar),
            view.requireViewById(R.id.filters_results_button),
            view.requireViewById(R.id.filters_progress),
            view.requireViewById(R.id.filters_search_button),
            view.requireViewById(R.id.filters_reset_button),
            view.requireViewById(R.id.filters_info_button),
            view.requireViewById(R.id.group_size_input),
            view.requireViewById(R.id.group_size_clear),
            view.requireViewById(R.id.group_size_add),
            view.requireViewById(R.id.vehicle_input),
            view.requireViewById(R.id.vehicle_clear),
            view.requireViewById(R.id.vehicle_add),
            view.requireViewById(R.id.use_type_group),
            view.requireViewById(R.id.camping_group),
            view.requireViewById(R.id.electricity_group),
            view.requireViewById(R.id.amenities_group),
            view.requireViewById(R.id.electrical_group),
            view.requireViewById(R.id.characteristics_group),
            view.requireViewById(R.id.access_type_group),
        )
    }
}
