/*
 * Hand-written view binding for campground_screen. inflate loads the layout, and bind looks up its
 * three child views by id, throwing at once if any of them is missing.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout campground_screen: a refreshable grid of details with a footer list.
 */
class CampgroundBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val footer: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampgroundBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampgroundBinding {
            // Inflates without attaching, so layout params still come from parent, then attaches
            // only on request. attachToParent true with a null parent throws at the !!.
            val root = inflater.inflate(R.layout.campground_screen, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root view must be a ConstraintLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): CampgroundBinding = CampgroundBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.detailsRecyclerView),
            view.requireViewById(R.id.swipeContainer),
            view.requireViewById(R.id.toolbarRecyclerView),
        )
    }
}
