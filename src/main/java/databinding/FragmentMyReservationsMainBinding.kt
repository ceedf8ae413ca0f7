/*
 * Binds the my-reservations fragment layout. inflate inflates it without a parent and looks up the
 * toolbar, tabs and pager by their reservations_ ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.seltalor.r1smobile.R

/** The views of the my-reservations screen (layout fragment_my_reservations_main). */
class FragmentMyReservationsMainBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val tabs: TabLayout,
    @JvmField val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMyReservationsMainBinding {
            // No parent and no attach, so the caller adds the root to its container.
            val root = inflater.inflate(R.layout.fragment_my_reservations_main, null, false)
            // Each lookup throws if its id is missing. The root is kept as a plain View, so no
            // root type is required.
            return FragmentMyReservationsMainBinding(
                root,
                root.requireViewById<Toolbar>(R.id.reservations_toolbar),
                root.requireViewById<TabLayout>(R.id.reservations_tabs),
                root.requireViewById<ViewPager2>(R.id.reservations_pager),
            )
        }
    }
}
