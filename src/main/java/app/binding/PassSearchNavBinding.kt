/*
 * Wraps pass_search_nav, a FrameLayout holding one bottom navigation view, for direct inflation or
 * for use as an include inside PassSearchBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/** View binding of layout pass_search_nav. */
class PassSearchNavBinding(
    private val viewRoot: FrameLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PassSearchNavBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassSearchNavBinding {
            // Passing the parent lets the inflater take layout params from it before any attach.
            val root = inflater.inflate(R.layout.pass_search_nav, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Both the FrameLayout cast and the bottomNavigation lookup throw at bind time rather than
         * leaving a null field.
         */
        @JvmStatic
        fun bind(view: View): PassSearchNavBinding = PassSearchNavBinding(
            view as FrameLayout,
            view.requireViewById(R.id.bottomNavigation),
        )
    }
}
