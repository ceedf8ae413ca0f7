/*
 * Holds typed references to the views of the timed_entry_refresh layout, so callers reach them
 * without repeated lookups. Creation runs through inflate and then bind. inflate builds the tree
 * from the layout, and bind walks it once, casting the root to LinearLayout and fetching each
 * child by id. Each of the four included sections is bound by passing that include's root to the
 * section's own bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of layout timed_entry_refresh.
 */
class TorsaTiaRefreshBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val firstText: TextView,
    @JvmField val secondText: TextView,
    @JvmField val thirdText: TextView,
    @JvmField val content: FacilityContactBinding,
    @JvmField val loading: TourListSectionBinding,
    @JvmField val navigation: BookingWindowsBinding,
    @JvmField val titleBinding: FacilityTitleBinding,
) : ViewBinding {
    /**
     * Second name for titleBinding; both names read the same binding object.
     */
    val noResults: FacilityTitleBinding get() = titleBinding

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TorsaTiaRefreshBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorsaTiaRefreshBinding {
            // Inflates with attachToRoot false even when asked to attach, so the parent's layout
            // params still apply but the view is added only by the next line.
            val root = inflater.inflate(R.layout.timed_entry_refresh, parent, false)
            // Throws a NullPointerException when attachToParent is true and parent is null.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TorsaTiaRefreshBinding = TorsaTiaRefreshBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.refreshLayout),
            view.requireViewById(R.id.firstText),
            view.requireViewById(R.id.secondText),
            view.requireViewById(R.id.thirdText),
            FacilityContactBinding.bind(view.requireViewById(R.id.content)),
            TourListSectionBinding.bind(view.requireViewById(R.id.loading)),
            BookingWindowsBinding.bind(view.requireViewById(R.id.navigation)),
            FacilityTitleBinding.bind(view.requireViewById(R.id.titleBinding)),
        )
    }
}
