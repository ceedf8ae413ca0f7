/*
 * Binds venue_search_form: filter and search buttons, a swipe-refresh container and the nested map
 * header. bind resolves the three direct views by id and passes the view under the header id to
 * VenueMapHeaderBinding.bind. One bind call thus yields both bindings, and a fault in the nested
 * layout surfaces here.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout venue_search_form.
 */
class VenueSearchFormBinding(
    private val viewRoot: LinearLayout,
    @JvmField val filter: Button,
    @JvmField val search: Button,
    @JvmField val refresh: SwipeRefreshLayout,
    @JvmField val header: VenueMapHeaderBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueSearchFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueSearchFormBinding {
            // Inflated unattached; when attachToParent is true the next line adds the root, and a
            // null parent throws.
            val root = inflater.inflate(R.layout.venue_search_form, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): VenueSearchFormBinding = VenueSearchFormBinding(
            view as LinearLayout,
            view.requireViewById(R.id.filter),
            view.requireViewById(R.id.search),
            view.requireViewById(R.id.refresh),
            VenueMapHeaderBinding.bind(view.requireViewById(R.id.header)),
        )
    }
}
