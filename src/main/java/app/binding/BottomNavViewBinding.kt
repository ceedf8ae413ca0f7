/*
 * Binds layout bottom_nav_view, whose root is itself the BottomNavigationView, so no child views
 * are looked up.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/**
 * View binding of layout bottom_nav_view.
 */
class BottomNavViewBinding(
    private val viewRoot: BottomNavigationView,

) : ViewBinding {
    override fun getRoot(): BottomNavigationView = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomNavViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomNavViewBinding {
            // attachToParent is applied by addView after inflation, not by the inflater. True with
            // a null parent throws NullPointerException at parent!!.
            val root = inflater.inflate(R.layout.bottom_nav_view, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Only casts the root; any other root type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): BottomNavViewBinding = BottomNavViewBinding(
            view as BottomNavigationView,

        )
    }
}
