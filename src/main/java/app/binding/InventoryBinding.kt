/*
 * Binds the views of the inventory header layout from a root that is passed in rather than
 * inflated here. There is no inflate method, so the owner inflates the layout and then calls bind
 * on the view it got.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.RateView

/**
 * View binding of layout inventory_header, merged into an InventoryHeaderView.
 */
class InventoryBinding(
    private val viewRoot: View,
    @JvmField val backV: View,
    @JvmField val h5Photo: RecyclerView,
    @JvmField val photoPlaceholderGroup: View,
    @JvmField val cardTitle: TextView,
    @JvmField val subTitleTv: TextView,
    @JvmField val ratingView: RateView,
    @JvmField val alertView: AlertView,
    @JvmField val scanAndPayBanner: ImageView,
) : ViewBinding {
    override fun getRoot(): View = viewRoot

    companion object {
        /**
         * The view is kept as the root without a cast, so any View works as long as it holds all
         * eight ids; a missing one throws from requireViewById.
         */
        @JvmStatic
        fun bind(view: View): InventoryBinding = InventoryBinding(
            view,
            view.requireViewById(R.id.backV),
            view.requireViewById(R.id.h5Photo),
            view.requireViewById(R.id.photoPlaceholderGroup),
            view.requireViewById(R.id.cardTitle),
            view.requireViewById(R.id.subTitleTv),
            view.requireViewById(R.id.ratingView),
            view.requireViewById(R.id.alertView),
            view.requireViewById(R.id.scanAndPayBanner),
        )
    }
}
