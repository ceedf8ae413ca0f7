/*
 * Holds the photo list and its swipe refresh layout from the campground photos layout; the inflate
 * overloads and bind share one path that ends in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout campground_photos_fragment: a refreshable list.
 */
class ThreeRecyclerBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val recycler: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ThreeRecyclerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ThreeRecyclerBinding {
            // The parent is passed only for layout params. Adding happens on the next line when
            // attachToParent is true, and a null parent then throws.
            val root = inflater.inflate(R.layout.campground_photos_fragment, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ThreeRecyclerBinding = ThreeRecyclerBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.photos_recycler),
            view.requireViewById(R.id.photos_swipe_refresh),
        )
    }
}
