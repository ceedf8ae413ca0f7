/*
 * Binds the fragment_venue_item screen: a CoordinatorLayout root with a toolbar, two buttons, an
 * unavailability text and two included sections. bind finds the direct views by id. It hands the
 * roots found under the content and includedContent ids to VenueItemContentBinding.bind and
 * VenueItemListBinding.bind, so those layouts' own id and root-type rules apply here too.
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
 * View binding of layout fragment_venue_item.
 */
class VenueFragmentBinding(
    private val viewRoot: CoordinatorLayout,
    @JvmField val toolbar: AppBarBlurLayout,
    @JvmField val availabilityButton: Button,
    @JvmField val datesButton: Button,
    @JvmField val unavailableView: TextView,
    @JvmField val content: VenueItemContentBinding,
    @JvmField val includedContent: VenueItemListBinding,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueFragmentBinding {
            // Inflated with attachToParent false, so the returned view is this layout's root;
            // attaching, when asked for, is done by the addView after it.
            val root = inflater.inflate(R.layout.fragment_venue_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a CoordinatorLayout fails the cast before any child is looked up.
         */
        @JvmStatic
        fun bind(view: View): VenueFragmentBinding = VenueFragmentBinding(
            view as CoordinatorLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.availabilityButton),
            view.requireViewById(R.id.datesButton),
            view.requireViewById(R.id.unavailableView),
            VenueItemContentBinding.bind(view.requireViewById(R.id.content)),
            VenueItemListBinding.bind(view.requireViewById(R.id.includedContent)),
        )
    }
}
