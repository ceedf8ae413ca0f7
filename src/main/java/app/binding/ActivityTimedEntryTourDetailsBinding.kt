/*
 * Binds layout activity_timed_entry_tour_details to a fragment container and a nested
 * bottom-navigation binding. This works the same way as the timed-entry list binding, with its own
 * layout and ids.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout activity_timed_entry_tour_details.
 */
class ActivityTimedEntryTourDetailsBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val fragmentContainer: FragmentContainerView,
    @JvmField val navigation: BottomNavViewBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTimedEntryTourDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTimedEntryTourDetailsBinding {
            // Inflating with attachToRoot false returns the layout's own root, which bind
            // requires.
            val root = inflater.inflate(R.layout.activity_timed_entry_tour_details, parent, false)
            // Attaching with a null parent throws NullPointerException.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a ConstraintLayout or either id is missing.
         */
        @JvmStatic
        fun bind(view: View): ActivityTimedEntryTourDetailsBinding = ActivityTimedEntryTourDetailsBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.fragmentContainer),
            BottomNavViewBinding.bind(view.requireViewById(R.id.navigation)),
        )
    }
}
