package app.pass

import app.binding.ScreenFormBinding
import app.binding.ContentBinding
import app.binding.CoordinatorBinding
import T8.M7
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.CustomToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Builds a CoordinatorBinding from activity_pass_fragment. Every looked-up view is required, and a
 * missing one throws.
 */
object ActivityPassInflater : Function3<LayoutInflater, ViewGroup?, Boolean, CoordinatorBinding> {
    override fun invoke(p1: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoordinatorBinding {
        // Inflating with attachToRoot false returns the inflated view itself. Attaching it
        // manually afterwards keeps root pointing at the layout and not at the parent.
        val root = p1.inflate(R.layout.activity_pass_fragment, parent, false)
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent!!.addView(root)
        }
        val id_appBar = M7.a(R.id.appBar, root) as AppBarLayout?
            ?: root.missing(R.id.appBar)
        val id_buttonPurchase = M7.a(R.id.buttonPurchase, root) as Button?
            ?: root.missing(R.id.buttonPurchase)
        val id_collapsingToolbar =
            M7.a(R.id.collapsingToolbar, root) as CollapsingToolbarLayout?
                ?: root.missing(R.id.collapsingToolbar)
        val id_image =
            M7.a(R.id.image, root) as ImageView? ?: root.missing(R.id.image)
        val id_layoutFooter = M7.a(R.id.layoutFooter, root) as ConstraintLayout?
            ?: root.missing(R.id.layoutFooter)
        val id_textAlertFlag = M7.a(R.id.textAlertFlag, root) as TextView?
            ?: root.missing(R.id.textAlertFlag)
        val id_toolbar = M7.a(R.id.toolbar, root) as CustomToolbar?
            ?: root.missing(R.id.toolbar)
        // Content views are searched only under the R.id.root view, so they must be its
        // descendants.
        val viewClone_root = M7.a(R.id.root, root) as View?
            ?: root.missing(R.id.root)
        val id_alertView = M7.a(R.id.alertView, viewClone_root) as AlertView?
            ?: viewClone_root.missing(R.id.alertView)
        val id_expandableList =
            M7.a(R.id.expandableList, viewClone_root) as NonScrollExpandableListView?
                ?: viewClone_root.missing(R.id.expandableList)
        val id_mediaCarousel = M7.a(R.id.mediaCarousel, viewClone_root) as FragmentContainerView?
            ?: viewClone_root.missing(R.id.mediaCarousel)
        val id_parentLayout = M7.a(R.id.parentLayout, viewClone_root) as FrameLayout?
            ?: viewClone_root.missing(R.id.parentLayout)
        // The R.id.root view must itself be a SwipeRefreshLayout. It serves as both the content
        // root and the refresh view.
        val id_refresh = viewClone_root as SwipeRefreshLayout
        val viewClone_scrollView = M7.a(R.id.scrollView, viewClone_root) as View?
            ?: viewClone_root.missing(R.id.scrollView)
        // The layout's top view must be a CoordinatorLayout, or this cast throws.
        return CoordinatorBinding(
            root = root as CoordinatorLayout,
            appBar = id_appBar,
            buttonPurchase = id_buttonPurchase,
            collapsingToolbar = id_collapsingToolbar,
            image = id_image,
            layoutFooter = id_layoutFooter,
            textAlertFlag = id_textAlertFlag,
            customToolbar = id_toolbar,
            content = ContentBinding(
                root = id_refresh,
                alertView = id_alertView,
                expandableList = id_expandableList,
                mediaCarousel = id_parentLayout,
                refresh = id_refresh,
                scrollView = ScreenFormBinding.bind(viewClone_scrollView)
            )
        )
    }

    /**
     * Returning Nothing lets this sit on the right of `?:`. The message carries the full resource
     * name instead of the numeric ID.
     */
    private fun View.missing(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every inflation.
         */
        val inflater = ActivityPassInflater()
    }
}
