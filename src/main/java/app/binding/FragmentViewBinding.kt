/*
 * Binds fragment_venue_list: a coordinator root with a toolbar inside an AppBarLayout and an
 * included screen wrapped in VenueListScreenBinding. Inflation and binding run as one step through
 * bind, so the nested binding exists as soon as this one does.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.seltalor.r1smobile.R

/**
 * View binding of layout fragment_venue_list.
 */
class FragmentViewBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarLayout: AppBarLayout,
    @JvmField val screen: VenueListScreenBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        /**
         * Returns a root that is detached from any parent; the root's own layout attributes are
         * not applied, because inflation had no parent to build layout params from.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentViewBinding {
            val root = inflater.inflate(R.layout.fragment_venue_list, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentViewBinding = FragmentViewBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.toolbarLayout),
            VenueListScreenBinding.bind(view.requireViewById(R.id.screen)),
        )
    }
}
