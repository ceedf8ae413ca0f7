package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * View binding of layout campground_main_fragment: the collapsing header, the tabs with their
 * pager, and the floating buttons of the campground screen.
 */
class CampgroundMainFragmentBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val appBar: AppBarBlurLayout,
    @JvmField val alertView: View,
    @JvmField val tabs: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val ratingButton: View,
    @JvmField val favoriteButton: View,
    @JvmField val actionButton: Button,
    @JvmField val menuButton: View,
    @JvmField val menuFab: View,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    /** The app bar under the name the screen code uses for it. */
    val header: AppBarBlurLayout get() = appBar

    /** The header seen from the campsite list: the grid view collapses it to give the grid the room. */
    val listGroup: ListGroup get() = ListGroup(appBar)

    class ListGroup(private val appBar: AppBarBlurLayout) {
        fun swapToGroup(expanded: Boolean, animate: Boolean, force: Boolean) = appBar.setExpanded(expanded, animate)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampgroundMainFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampgroundMainFragmentBinding {
            val root = inflater.inflate(R.layout.campground_main_fragment, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): CampgroundMainFragmentBinding = CampgroundMainFragmentBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.appBar),
            (view.requireViewById<View>(R.id.tabs).parent as View).requireViewById(R.id.alertView),
            view.requireViewById(R.id.tabs),
            view.requireViewById(R.id.viewPager),
            view.requireViewById(R.id.ratingButton),
            view.requireViewById(R.id.favoriteButton),
            view.requireViewById(R.id.actionButton),
            view.requireViewById(R.id.menuButton),
            view.requireViewById(R.id.menuFab),
        )
    }
}
