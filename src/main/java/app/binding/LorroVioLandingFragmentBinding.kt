/*
 * Binds fragment_tree_permit_landing: a coordinator root with an AppBarLayout, a toolbar, three
 * banner images and the included landing content. bind builds LorroVioLandingContentBinding from
 * the content include, which in turn builds the details, form and scroll bindings, so one bind
 * call resolves the whole landing screen.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.seltalor.r1smobile.R

/**
 * View binding of layout fragment_tree_permit_landing.
 */
class LorroVioLandingFragmentBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val topBanner: ImageView,
    @JvmField val middleBanner: ImageView,
    @JvmField val bottomBanner: ImageView,
    @JvmField val content: LorroVioLandingContentBinding,
) : ViewBinding {
    /**
     * This is another name for content, read on each access, and it returns the same binding
     * object as content.
     */
    val cardList: LorroVioLandingContentBinding get() = content

    /** The bar whose title tells whether the header is collapsed. */
    @JvmField
    val collapsingToolbar: Toolbar = toolbar

    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioLandingFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioLandingFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_tree_permit_landing, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * toolbar and collapsingToolbar both end up holding the view found here, since the second
         * is set from the first during construction.
         */
        @JvmStatic
        fun bind(view: View): LorroVioLandingFragmentBinding = LorroVioLandingFragmentBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.appBar),
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.topBanner),
            view.requireViewById(R.id.middleBanner),
            view.requireViewById(R.id.bottomBanner),
            LorroVioLandingContentBinding.bind(view.requireViewById(R.id.content)),
        )
    }
}
