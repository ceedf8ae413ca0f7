/*
 * Binds the tour_details_fragment layout, whose CoordinatorLayout root carries an app bar, an
 * action button, a dates label and two includes. bind fetches the plain views by id and passes the
 * include roots to TourAlertBinding.bind and TourDetailContentBinding.bind. A failure inside
 * either nested bind therefore surfaces from this bind as well.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * View binding of layout tour_details_fragment.
 */
class TourDetailBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val appBar: AppBarBlurLayout,
    @JvmField val actionButton: Button,
    @JvmField val datesText: TextView,
    @JvmField val tourDetailsContent: TourAlertBinding,
    @JvmField val content: TourDetailContentBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TourDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TourDetailBinding {
            // parent may be null here; the root is then built without parent layout params and,
            // with attachToParent false, stays detached.
            val root = inflater.inflate(R.layout.tour_details_fragment, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TourDetailBinding = TourDetailBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.appBar),
            view.requireViewById(R.id.actionButton),
            view.requireViewById(R.id.datesText),
            TourAlertBinding.bind(view.requireViewById(R.id.tourDetailsContent)),
            TourDetailContentBinding.bind(view.requireViewById(R.id.content)),
        )
    }
}
