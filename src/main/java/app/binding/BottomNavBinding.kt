/*
 * Holds an inflated bottom_nav layout: a FrameLayout root wrapping the BottomNavigationView with
 * id view, resolved once in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/**
 * View binding of layout bottom_nav.
 */
class BottomNavBinding(
    private val viewRoot: FrameLayout,
    @JvmField val view: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomNavBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomNavBinding {
            // Inflates without attaching, so the root gets the parent's layout params; addView
            // then attaches it, which needs a non-null parent.
            val root = inflater.inflate(R.layout.bottom_nav, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a FrameLayout or has no child with that id.
         */
        @JvmStatic
        fun bind(view: View): BottomNavBinding = BottomNavBinding(
            view as FrameLayout,
            view.requireViewById(R.id.view),
        )
    }
}
