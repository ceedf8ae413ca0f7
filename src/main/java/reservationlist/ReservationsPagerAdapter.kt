package reservationlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.passes.PassListFragment
import app.reservation.MyReservationsFragment

/** The pages of the my-reservations screen: the reservations (with the screen's "tab" extra), then the passes. */
class ReservationsPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MyReservationsFragment().apply { arguments = fragment.activity?.intent?.extras }
        else -> PassListFragment()
    }
}
