/*
 * Binds activity_tour_selection, a LinearLayout screen for choosing a tour date, time and guest
 * types and showing the resulting count, discount and total. Every field is a plain view found by
 * id, with no includes, and bind resolves them all in one pass. actionButton returns confirmButton
 * itself, so code written against either name drives the same button.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout activity_tour_selection.
 */
class TourSelectionBinding(
    private val viewRoot: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val tourText: TextView,
    @JvmField val facilityText: TextView,
    @JvmField val dateInput: EditText,
    @JvmField val timeSpinner: AppCompatSpinner,
    @JvmField val priceHeader: TextView,
    @JvmField val guestTypeList: RecyclerView,
    @JvmField val countText: TextView,
    @JvmField val discountText: TextView,
    @JvmField val totalText: TextView,
    @JvmField val confirmButton: Button,
    @JvmField val summaryText: TextView,
    @JvmField val detailsContainer: View,
) : ViewBinding {
    /** The reserve button, under the name the time-slot listener uses. */
    val actionButton: Button get() = confirmButton

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourSelectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourSelectionBinding {
            // attachToRoot is always false in this call and attaching is done separately, so bind
            // always receives the layout's own root rather than the parent.
            val root = inflater.inflate(R.layout.activity_tour_selection, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * detailsContainer is typed only as View, so any widget with that id passes, while the
         * other fields need their exact widget types.
         */
        @JvmStatic
        fun bind(view: View): TourSelectionBinding = TourSelectionBinding(
            view as LinearLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.swipeRefresh),
            view.requireViewById(R.id.tourText),
            view.requireViewById(R.id.facilityText),
            view.requireViewById(R.id.dateInput),
            view.requireViewById(R.id.timeSpinner),
            view.requireViewById(R.id.priceHeader),
            view.requireViewById(R.id.guestTypeList),
            view.requireViewById(R.id.countText),
            view.requireViewById(R.id.discountText),
            view.requireViewById(R.id.totalText),
            view.requireViewById(R.id.confirmButton),
            view.requireViewById(R.id.summaryText),
            view.requireViewById(R.id.detailsContainer),
        )
    }
}
