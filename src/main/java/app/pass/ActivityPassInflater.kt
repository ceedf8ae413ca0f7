/*
 * Inflates the pass screen layout and gathers its views into a CoordinatorBinding, throwing as
 * soon as any expected view is absent. Top-level views are looked up from the inflated root. The
 * content views are looked up beneath the view with id root, which is itself used as the
 * SwipeRefreshLayout. They are wrapped in a ContentBinding, with the form section bound through
 * ScreenFormBinding, and that nested binding becomes the last argument of the outer binding.
 */
package app.pass

import app.binding.ScreenFormBinding
import app.binding.ContentBinding
import app.binding.CoordinatorBinding
import androidx.viewbinding.ViewBindings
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
 * The object holds no state, so the same instance can be passed anywhere a three-argument inflate
 * factory is expected.
 */
object ActivityPassInflater : Function3<LayoutInflater, ViewGroup?, Boolean, CoordinatorBinding> {
    override fun invoke(p1: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoordinatorBinding {
        // Inflating with attach false always returns the layout's own root, so the addView below
        // is what honours attachToParent; a true flag with a null parent throws at the non-null
        // assertion.
        val root = p1.inflate(R.layout.activity_pass_fragment, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val id_appBar = ViewBindings.findChildViewById<View>(root, R.id.appBar) as AppBarLayout?
            ?: root.missing(R.id.appBar)
        val id_buttonPurchase = ViewBindings.findChildViewById<View>(root, R.id.buttonPurchase) as Button?
            ?: root.missing(R.id.buttonPurchase)
        val id_collapsingToolbar =
            ViewBindings.findChildViewById<View>(root, R.id.collapsingToolbar) as CollapsingToolbarLayout?
                ?: root.missing(R.id.collapsingToolbar)
        val id_image =
            ViewBindings.findChildViewById<View>(root, R.id.image) as ImageView? ?: root.missing(R.id.image)
        val id_layoutFooter = ViewBindings.findChildViewById<View>(root, R.id.layoutFooter) as ConstraintLayout?
            ?: root.missing(R.id.layoutFooter)
        val id_textAlertFlag = ViewBindings.findChildViewById<View>(root, R.id.textAlertFlag) as TextView?
            ?: root.missing(R.id.textAlertFlag)
        val id_toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar) as CustomToolbar?
            ?: root.missing(R.id.toolbar)
        val viewClone_root = ViewBindings.findChildViewById<View>(root, R.id.root) as View?
            ?: root.missing(R.id.root)
        // From here on, lookups search only below viewClone_root, so these ids need to exist only
        // inside that subtree.
        val id_alertView = ViewBindings.findChildViewById<View>(viewClone_root, R.id.alertView) as AlertView?
            ?: viewClone_root.missing(R.id.alertView)
        val id_expandableList =
            ViewBindings.findChildViewById<View>(viewClone_root, R.id.expandableList) as NonScrollExpandableListView?
                ?: viewClone_root.missing(R.id.expandableList)
        val id_mediaCarousel = ViewBindings.findChildViewById<View>(viewClone_root, R.id.mediaCarousel) as FragmentContainerView?
            ?: viewClone_root.missing(R.id.mediaCarousel)
        val id_parentLayout = ViewBindings.findChildViewById<View>(viewClone_root, R.id.parentLayout) as FrameLayout?
            ?: viewClone_root.missing(R.id.parentLayout)
        // The content root is cast directly and passed as both the first and fifth arguments of
        // ContentBinding.
        val id_refresh = viewClone_root as SwipeRefreshLayout
        val viewClone_scrollView = ViewBindings.findChildViewById<View>(viewClone_root, R.id.scrollView) as View?
            ?: viewClone_root.missing(R.id.scrollView)
        // The layout's root must be a CoordinatorLayout; any other root type throws
        // ClassCastException here.
        return CoordinatorBinding(
            root as CoordinatorLayout,
            id_appBar,
            id_buttonPurchase,
            id_collapsingToolbar,
            id_image,
            id_layoutFooter,
            id_textAlertFlag,
            id_toolbar,
            ContentBinding(
                id_refresh,
                id_alertView,
                id_expandableList,
                id_parentLayout,
                id_refresh,
                ScreenFormBinding.bind(viewClone_scrollView)
            )
        )
    }

    /**
     * Returning Nothing lets the call sit after an elvis operator; the message names the id
     * through this view's resources.
     */
    private fun View.missing(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

}
