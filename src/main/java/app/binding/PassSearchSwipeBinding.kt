/*
 * Wraps pass_search_swipe, a LinearLayout that holds a SwipeRefreshLayout and a RecyclerView.
 * inflate and bind follow the same path as the other bindings in this package, and
 * PassSearchBinding calls bind on its swipe include.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout pass_search_swipe. */
class PassSearchSwipeBinding(
    private val viewRoot: LinearLayout,
    @JvmField val secondarySwipeRefresh: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PassSearchSwipeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassSearchSwipeBinding {
            val root = inflater.inflate(R.layout.pass_search_swipe, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Both children are required. requireViewById searches the whole subtree under the root,
         * so the RecyclerView may sit inside the swipe layout.
         */
        @JvmStatic
        fun bind(view: View): PassSearchSwipeBinding = PassSearchSwipeBinding(
            view as LinearLayout,
            view.requireViewById(R.id.secondarySwipeRefresh),
            view.requireViewById(R.id.recyclerView),
        )
    }
}
