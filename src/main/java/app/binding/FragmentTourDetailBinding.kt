/*
 * Binds the tour detail screen: a coordinator root holding an app bar, an availability button in
 * its layout, the FCFS text, a reserve button and an included detail layout. inflate creates the
 * view tree and hands it to bind, which resolves each id and builds TourDetailLayoutBinding from
 * the detailLayout include.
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
 * View binding of layout fragment_tour_detail.
 */
class FragmentTourDetailBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val headerLayout: AppBarBlurLayout,
    @JvmField val checkAvailability: Button,
    @JvmField val checkAvailabilityLayout: LinearLayout,
    @JvmField val FCFS: TextView,
    @JvmField val reserveButton: Button,
    @JvmField val detailLayout: TourDetailLayoutBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTourDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTourDetailBinding {
            val root = inflater.inflate(R.layout.fragment_tour_detail, parent, false)
            // With attachToParent true, the root is appended to parent as its last child; passing
            // a null parent in that case throws here.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root cast and every lookup happen here, so a layout whose root is not a
         * CoordinatorLayout fails with a ClassCastException on the first bind.
         */
        @JvmStatic
        fun bind(view: View): FragmentTourDetailBinding = FragmentTourDetailBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.headerLayout),
            view.requireViewById(R.id.checkAvailability),
            view.requireViewById(R.id.checkAvailabilityLayout),
            view.requireViewById(R.id.FCFS),
            view.requireViewById(R.id.reserveButton),
            TourDetailLayoutBinding.bind(view.requireViewById(R.id.detailLayout)),
        )
    }
}
