/*
 * Binds the campground details activity layout. The inflate overloads inflate detached and attach
 * the root to the parent on request. bind casts the root to LinearLayout and wraps the passCard
 * view in its own PassCardBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout campground_details_activity: the screen's fragment above the bottom navigation (the pass card).
 */
class CampgroundDetailsActivityBinding(
    private val viewRoot: LinearLayout,
    @JvmField val passCard: PassCardBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampgroundDetailsActivityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampgroundDetailsActivityBinding {
            val root = inflater.inflate(R.layout.campground_details_activity, parent, false)
            // Passing attachToParent true with a null parent throws at parent!!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Fails if the root is not a LinearLayout or if the passCard id is missing.
         */
        @JvmStatic
        fun bind(view: View): CampgroundDetailsActivityBinding =
            CampgroundDetailsActivityBinding(view as LinearLayout, PassCardBinding.bind(view.requireViewById(R.id.passCard)))
    }
}
