/*
 * Binds the campground map activity layout. Both inflate overloads inflate detached and attach the
 * root only when asked. bind casts the root to LinearLayout and builds the nested PassCardBinding
 * from the passCard view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout campground_map_activity: the screen's fragment above the bottom navigation (the pass card).
 */
class CampgroundMapActivityBinding(
    private val viewRoot: LinearLayout,
    @JvmField val passCard: PassCardBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampgroundMapActivityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampgroundMapActivityBinding {
            val root = inflater.inflate(R.layout.campground_map_activity, parent, false)
            // Attaching needs a non-null parent, or parent!! throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A root other than LinearLayout, or a missing passCard id, makes binding fail.
         */
        @JvmStatic
        fun bind(view: View): CampgroundMapActivityBinding =
            CampgroundMapActivityBinding(view as LinearLayout, PassCardBinding.bind(view.requireViewById(R.id.passCard)))
    }
}
