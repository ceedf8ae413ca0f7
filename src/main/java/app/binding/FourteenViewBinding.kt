/*
 * Resolves the seasons tab's views once and keeps them as fields for the screen's code. A binding
 * comes either from inflating campground_seasons_fragment or from binding an existing root. Both
 * inflate overloads end in bind, which casts the root and looks up every id. A layout that lacks
 * an id, or whose root is a different type, therefore fails when the binding is created rather
 * than on first use.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout campground_seasons_fragment: the booking window texts, the season option
 * spinner and the rate grid of the seasons tab.
 */
class FourteenViewBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val closeDate: TextView,
    @JvmField val seasonIcon: ImageView,
    @JvmField val optionSpinner: AppCompatSpinner,
    @JvmField val sectionContainer: LinearLayoutCompat,
    @JvmField val rangeList: RecyclerView,
    @JvmField val rangeListContainer: LinearLayoutCompat,
    @JvmField val description: TextView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val openDate: TextView,
    @JvmField val fcfsDateRanges: TextView,
    @JvmField val reservableDateRanges: TextView,
    @JvmField val fcfsLabel: TextView,
    @JvmField val singleOptionText: TextView,
) : ViewBinding {
    /**
     * This view is looked up in the initializer rather than passed in, so every construction,
     * through bind or directly, searches viewRoot for this id and throws if it is absent.
     */
    @JvmField val optionLabel: TextView = viewRoot.requireViewById(R.id.seasons_option_label)

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FourteenViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FourteenViewBinding {
            // Inflating with attachToRoot false still lets parent supply layout params for the
            // root, while the decision to attach is left to the next line.
            val root = inflater.inflate(R.layout.campground_seasons_fragment, parent, false)
            // For example, inflate(inflater, null, true) throws a NullPointerException here, while
            // inflate(inflater) passes null and false and returns a detached root.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are matched by position, so this order must follow the constructor; most of
         * them are TextViews, and swapping two would still compile but bind the wrong views.
         */
        @JvmStatic
        fun bind(view: View): FourteenViewBinding = FourteenViewBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.seasons_close_date),
            view.requireViewById(R.id.seasons_icon),
            view.requireViewById(R.id.seasons_option_spinner),
            view.requireViewById(R.id.seasons_section_container),
            view.requireViewById(R.id.seasons_range_list),
            view.requireViewById(R.id.seasons_range_list_container),
            view.requireViewById(R.id.seasons_description),
            view.requireViewById(R.id.seasons_refresh_layout),
            view.requireViewById(R.id.seasons_open_date),
            view.requireViewById(R.id.seasons_fcfs_date_ranges),
            view.requireViewById(R.id.seasons_reservable_date_ranges),
            view.requireViewById(R.id.seasons_fcfs_label),
            view.requireViewById(R.id.seasons_single_option_text),
        )
    }
}
