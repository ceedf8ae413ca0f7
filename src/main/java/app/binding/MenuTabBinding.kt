/*
 * Wraps offline_payment_menu_tab, a FrameLayout holding one BottomNavigationView, and gives
 * callers the menu through bottomMenu after inflate or bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_menu_tab. */
class MenuTabBinding(
    private val viewRoot: FrameLayout,
    @JvmField val bottomMenu: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MenuTabBinding = inflate(inflater, null, false)

        /**
         * For example, inflate(inflater, container, true) inflates with container's layout params,
         * appends the root to container and returns the binding; with false, the root stays
         * detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MenuTabBinding {
            val root = inflater.inflate(R.layout.offline_payment_menu_tab, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): MenuTabBinding = MenuTabBinding(
            view as FrameLayout,
            view.requireViewById(R.id.bottomMenu),
        )
    }
}
