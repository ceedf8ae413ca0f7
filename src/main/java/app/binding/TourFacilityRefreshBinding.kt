/*
 * Binds tour_facility_refresh, a LinearLayout holding an alert, a swipe-refresh container, three
 * text buttons and four includes: booking windows, contact, tour list and title.
 * TourFacilityDetailsBinding reaches it through its refresh id. bind resolves each plain view with
 * requireViewById and passes each include root to the matching binding's bind. The whole nested
 * set is therefore ready once bind returns.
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
 * View binding of layout tour_facility_refresh.
 */
class TourFacilityRefreshBinding(
    private val viewRoot: LinearLayout,
    @JvmField val alertView: AlertView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val infoButton: TextView,
    @JvmField val mapButton: TextView,
    @JvmField val phoneButton: TextView,
    @JvmField val bookingWindows: BookingWindowsBinding,
    @JvmField val content: FacilityContactBinding,
    @JvmField val navigation: TourListSectionBinding,
    @JvmField val titleBinding: FacilityTitleBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourFacilityRefreshBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourFacilityRefreshBinding {
            val root = inflater.inflate(R.layout.tour_facility_refresh, parent, false)
            // With attachToParent true, a null parent ends in a NullPointerException from the
            // not-null assertion. With it false, parent only supplies layout params.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Any missing id or wrong root type throws here, so a successful bind means every field
         * holds a view.
         */
        @JvmStatic
        fun bind(view: View): TourFacilityRefreshBinding = TourFacilityRefreshBinding(
            view as LinearLayout,
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.refreshLayout),
            view.requireViewById(R.id.infoButton),
            view.requireViewById(R.id.mapButton),
            view.requireViewById(R.id.phoneButton),
            BookingWindowsBinding.bind(view.requireViewById(R.id.bookingWindows)),
            FacilityContactBinding.bind(view.requireViewById(R.id.content)),
            TourListSectionBinding.bind(view.requireViewById(R.id.navigation)),
            FacilityTitleBinding.bind(view.requireViewById(R.id.titleBinding)),
        )
    }
}
