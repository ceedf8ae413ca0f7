package app.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.ReservationSelectBinding
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton
import com.seltalor.r1smobile.utilities.launchWhenCreated
import reservations.ui.ReservationsAdapter
import reservationtabs.PassTab
import savedstate.SavedStateRunnable

/**
 * MyReservationsFragment
 *
 * This fragment shows the reservations list together with its tab buttons
 */
class MyReservationsFragment : Fragment() {
    val viewModel by viewModels<ReservationViewModel>()
    /**
     * Inflated once on first access and kept for the fragment's lifetime, so onCreateView always
     * returns the same root.
     */
    val binding by lazy {
        ReservationSelectBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * onResume sets the current tab state again unless no tab is set
     */
    override fun onResume() {
        super.onResume()
        // Re-sending the current tab reloads its list when the screen returns. None means no tab
        // has been chosen yet, so nothing is sent.
        if (viewModel.currentState != PassTab.None) {
            viewModel.setState(viewModel.currentState, forceState = true)
        }
    }

    /**
     * onViewCreated wires the tab buttons and refresh handlers and collects
     * the following flows:
     * - UiState: to update the current tab's list of items
     * - UiEvents: to handle navigation
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycle.addObserver(SavedStateRunnable(this, 4))
        binding.firstTab.setOnClickListener {
            selectTabButton(binding.firstTab)
            viewModel.setState(state = PassTab.All)
        }
        binding.secondTab.setOnClickListener {
            selectTabButton(binding.secondTab)
            viewModel.setState(state = PassTab.Pending)
        }
        binding.thirdTab.setOnClickListener {
            selectTabButton(binding.thirdTab)
            viewModel.setState(state = PassTab.Past)
        }
        binding.fourthTab.setOnClickListener {
            selectTabButton(binding.fourthTab)
            viewModel.setState(state = PassTab.Upcoming)
        }
        binding.emptyState.ctaButton.setOnClickListener {
            selectTabButton(binding.firstTab)
            viewModel.setState(state = PassTab.All)
        }

        // Only one of the list and the empty state is visible at a time, so both pull-to-refresh
        // layouts request the same reload.
        binding.refreshLayout.setOnRefreshListener {
            this.viewModel.setReload(reload = true)
        }
        binding.emptyState.swipeRefresh.setOnRefreshListener {
            this.viewModel.setReload(reload = true)
        }

        // ui state
        launchWhenCreated {
            // Mode 1 handles list state; emit casts each value by mode, so the number must match
            // the flow being collected.
            viewModel.uiState.collect(
                UiEventCollector(this@MyReservationsFragment, 1)
            )
        }

        // ui events
        launchWhenCreated {
            viewModel.events.collect(
                UiEventCollector(this@MyReservationsFragment, 0)
            )
        }
    }


    /**
     * selectTabButton is triggered by a button to update the tabbed
     * set of menu buttons, clearing the shown list while it refreshes
     */
    fun selectTabButton(
        button: SelectButton
    ) {
        // Both indicators stay on until the next UpdateList clears them.
        binding.refreshLayout.isRefreshing = true
        binding.emptyState.swipeRefresh.isRefreshing = true
        (binding.recyclerView.adapter as? ReservationsAdapter)?.apply {
            this.items.let {
                // The size is read before clear(); afterwards it would be 0. For example, 5 items
                // gives notifyItemRangeRemoved(0, 5).
                val size = it.size
                it.clear()
                this.notifyItemRangeRemoved(0, size)
            }
            this.refresh()
        }
        // All buttons are reset first, so exactly one tab ends up selected.
        binding.firstTab.isSelected = false
        binding.secondTab.isSelected = false
        binding.thirdTab.isSelected = false
        binding.fourthTab.isSelected = false
        button.isSelected = true
    }
}
