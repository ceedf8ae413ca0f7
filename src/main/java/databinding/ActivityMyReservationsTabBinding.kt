/*
 * Binds the my-reservations activity layout, whose only named child is the bottom navigation. That
 * view is wrapped in a nested binding whose root is the view itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R

/** The views of the my-reservations activity (layout activity_my_reservations_tab). */
class ActivityMyReservationsTabBinding(
    private val rootView: View,
    @JvmField val navigationBinding: NavigationBarBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The bottom navigation bar. */
    class NavigationBarBinding(@JvmField val bottomNav: BottomNavigationView) : ViewBinding {
        override fun getRoot(): View = bottomNav
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMyReservationsTabBinding {
            // Inflated with no parent, so the caller attaches the returned root itself.
            val root = inflater.inflate(R.layout.activity_my_reservations_tab, null, false)
            // requireViewById throws if reservations_bottom_nav is missing from the layout.
            return ActivityMyReservationsTabBinding(root, NavigationBarBinding(root.requireViewById<BottomNavigationView>(R.id.reservations_bottom_nav)))
        }
    }
}
