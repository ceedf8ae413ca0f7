/*
 * Puts My Reservations into the shared bottom-navigation screen by supplying its layout, its
 * inflated binding, the menu item to mark as selected and the bottom navigation view.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations

import androidx.viewbinding.ViewBinding
import bottomnav.CampgroundDetailActivity
import com.seltalor.r1smobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActivityMyReservationsTabBinding

class MyReservationsTabActivity : CampgroundDetailActivity() {

    override val fallbackLayoutId: Int
        get() = R.layout.activity_my_reservations_tab

    override fun getSelectedMenuId(): Int
        = R.id.my_reservations

    /**
     * The cast accepts null, so the lookup returns null when there is no binding yet.
     */
    override fun getBottomNav(): BottomNavigationView?
        = (binding as ActivityMyReservationsTabBinding?)?.navigationBinding?.bottomNav

    override fun inflateBinding(): ViewBinding = ActivityMyReservationsTabBinding.inflate(layoutInflater)
}
