/*
 * Adds the reservations menu to a fragment's toolbar and, when its search item is tapped, opens
 * the reservations search screen from the fragment's context.
 */
package reservationlist

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity

/** The my-reservations toolbar menu: search in the account's reservations. */
class ReservationsMenuProvider(private val fragment: Fragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.reservations_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for any other item leaves that item to the other menu providers and the
        // host.
        if (menuItem.itemId != R.id.reservations_search) return false
        fragment.startActivity(Intent(fragment.requireContext(), MyReservationsSearchActivity::class.java))
        return true
    }
}
