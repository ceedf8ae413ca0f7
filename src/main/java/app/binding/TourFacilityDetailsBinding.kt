/*
 * Binds tour_facility_details_fragment: a CoordinatorLayout with a blurred app bar, a lottery
 * notice, two toggle buttons, a refresh include and the collapsible content sections. content is
 * bound from the fragment root itself rather than from a single include view. Its id lookups
 * therefore run over the whole tree, including the refresh include.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * View binding of layout tour_facility_details_fragment.
 */
class TourFacilityDetailsBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val toolbar: AppBarBlurLayout,
    @JvmField val lotteryContainer: LinearLayout,
    @JvmField val lotteryText: TextView,
    @JvmField val toggleOne: Button,
    @JvmField val toggleTwo: Button,
    @JvmField val refresh: TourFacilityRefreshBinding,
    @JvmField val content: TourFacilityContentBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourFacilityDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourFacilityDetailsBinding {
            // inflate never attaches the root here; with attachToParent false, the caller is left
            // to add it.
            val root = inflater.inflate(R.layout.tour_facility_details_fragment, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * refresh is bound before content, but both only read views, so their order leaves the
         * tree unchanged.
         */
        @JvmStatic
        fun bind(view: View): TourFacilityDetailsBinding = TourFacilityDetailsBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.lotteryContainer),
            view.requireViewById(R.id.lotteryText),
            view.requireViewById(R.id.toggleOne),
            view.requireViewById(R.id.toggleTwo),
            TourFacilityRefreshBinding.bind(view.requireViewById(R.id.refresh)),
            TourFacilityContentBinding.bind(view),
        )
    }
}
