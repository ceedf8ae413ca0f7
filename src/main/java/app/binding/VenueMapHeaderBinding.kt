/*
 * Binds venue_map_header, the header nested in venue_search_form: a RateView, its LinearLayout
 * holder and an image button. VenueSearchFormBinding calls bind with the view found under its
 * header id. That view must therefore be this layout's LinearLayout root with all three ids
 * inside.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.RateView

/**
 * View binding of layout venue_map_header.
 */
class VenueMapHeaderBinding(
    private val viewRoot: LinearLayout,
    @JvmField val rate: RateView,
    @JvmField val rateRl: LinearLayout,
    @JvmField val showMylocation: ImageButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueMapHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueMapHeaderBinding {
            val root = inflater.inflate(R.layout.venue_map_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Any missing id makes requireViewById throw rather than leave a field null.
         */
        @JvmStatic
        fun bind(view: View): VenueMapHeaderBinding = VenueMapHeaderBinding(
            view as LinearLayout,
            view.requireViewById(R.id.rate),
            view.requireViewById(R.id.rateRl),
            view.requireViewById(R.id.showMylocation),
        )
    }
}
