/*
 * Holds four views of an app bar so callers can reach them without repeated lookups; it has no
 * inflate method, so the caller inflates the layout and then calls bind on the result.
 */
package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.views.InventoryHeaderView
import com.seltalor.r1smobile.views.CustomToolbar

/** View binding of layout view_app_bar_blur, inflated into an AppBarBlurLayout. */
class FourViewToolbarBinding(
    @JvmField val a: View,
    @JvmField val b: SubtitleCollapsingToolbarLayout,
    @JvmField val c: InventoryHeaderView,
    @JvmField val d: CustomToolbar,
) : ViewBinding {
    override fun getRoot(): View = a

    companion object {
        /**
         * The view passed in becomes the root as it is, with no cast, and each of the three ids
         * must exist under it or requireViewById throws during bind.
         */
        @JvmStatic
        fun bind(view: View): FourViewToolbarBinding = FourViewToolbarBinding(
            view,
            view.requireViewById(R.id.subtitle_collapsing_toolbar),
            view.requireViewById(R.id.inventory_header_view),
            view.requireViewById(R.id.common_toolbar),
        )
    }
}
