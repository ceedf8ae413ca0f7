/*
 * Shows My Reservations as a two-tab pager for reservations and cart, with swiping turned off, and
 * loads its data through AccountDetailsModel. When the view is ready it sets up the toolbar, menu
 * and tabs, then starts the online and offline reservation loads. On every resume it asks for
 * offline payments using the stored pending-payment list.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentMyReservationsMainBinding
import reservationlist.AccountDetailsModel
import reservationlist.ReservationsMenuProvider
import reservationlist.ReservationsPagerAdapter

class MyReservationsMainFragment : Fragment() {

    /**
     * Inflated the first time it is read and then kept for the life of the fragment, so each
     * onCreateView returns the same root.
     */
    private val binding by lazy {
        FragmentMyReservationsMainBinding.inflate(layoutInflater)
    }

    private val viewModel: AccountDetailsModel by viewModels()
    private val pagerAdapter: ReservationsPagerAdapter by lazy { ReservationsPagerAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so payments added while the screen was away are included.
        val pendingList = PendingPaymentPreference.pendingList
        viewModel.launchEvent { viewModel.getOfflinePayments(pendingList) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity.canUse() as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.hide()
            // Tied to viewLifecycleOwner, so the menu provider goes away with the fragment's view.
            addMenuProvider(ReservationsMenuProvider(this@MyReservationsMainFragment), viewLifecycleOwner)
            // Setting up the adapter
            binding.pager.adapter = pagerAdapter
            // Swiping between pages is off, so only the tabs change pages.
            binding.pager.isUserInputEnabled = false
            // Titles cover positions 0 and 1 only, for reservations and cart.
            val titles = listOf(getString(R.string.my_reservations_title), getString(R.string.my_cart_title))
            // Attach the tab
            TabLayoutMediator(
                binding.tabs,
                binding.pager,
            ) { tab, position ->
                tab.text = titles[position]
            }.attach()
            // Started as separate launches, so the offline load does not wait for the online
            // fetch.
            this@MyReservationsMainFragment.launchWhenCreated { viewModel.fetchReservations() }
            this@MyReservationsMainFragment.launchWhenCreated { viewModel.getOfflineReservations() }
        }
    }
}
