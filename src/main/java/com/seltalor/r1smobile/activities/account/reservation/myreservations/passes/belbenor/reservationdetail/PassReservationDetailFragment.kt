/*
 * Builds a view-based reservation detail screen for one pass from a binding that is created lazily
 * on first use. onCreateView hands back that binding's root, and onViewCreated then wires the back
 * navigation, three click targets and two load coroutines. Every click target uses
 * FragmentClickListener with this fragment and a different number, so one listener class serves
 * all four actions.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.PassReservationDetailBinding
import app.weldanex.PassDetailViewModel
import app.weldanex.ReservationLoadCoroutine
import app.weldanex.FragmentClickListener
import sequences.ActionInvoker
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.R

class PassReservationDetailFragment : Fragment() {
    val viewModel: PassDetailViewModel by viewModels()
    val binding by lazy { ActionInvoker(this, 9).invoke() as PassReservationDetailBinding }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reading binding here forces the lazy delegate, so the binding is built on the first call
        // and the same instance is returned afterwards.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.k.apply {
            setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
            setNavigationContentDescription(R.string.back_content_description)
            setNavigationOnClickListener(FragmentClickListener(this@PassReservationDetailFragment, 3))
        }

        binding.h.setOnClickListener(FragmentClickListener(this@PassReservationDetailFragment, 0))
        binding.d.setOnClickListener(FragmentClickListener(this@PassReservationDetailFragment, 1))
        binding.b.c.setOnClickListener(FragmentClickListener(this@PassReservationDetailFragment, 2))

        launchWhenCreated(ReservationLoadCoroutine(this, 1))
        launchWhenCreated(ReservationLoadCoroutine(this, 0))
    }
}
