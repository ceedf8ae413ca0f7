/*
 * Shows a campground's season and booking-window details, an option selector, a pull-to-refresh
 * layout and a grid of rate items. The view model belongs to the parent fragment. Each resume asks
 * it to load season data, and the two collectors started in onViewCreated turn its state and event
 * flows into view updates.
 */
package app.campground.seasons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FourteenViewBinding
import app.dispatch.DispatchAdapter
import booking.rates.BookingWindows
import com.seltalor.r1smobile.utilities.launchWhenCreated

class CampgroundSeasonsFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so this fragment works on the parent's CampingViewModel
     * instance and its state rather than a private one.
     */
    val viewModel: CampingViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Inflated lazily with no parent view, so every later access, including onCreateView, returns
     * the same root.
     */
    val binding: FourteenViewBinding by lazy {
        FourteenViewBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onResume() {
        super.onResume()
        // Passes true on every resume, while the CampsiteNavigation state path in
        // FragmentEventCollector first sets the query and then passes false.
        viewModel.loadSeasonData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.optionSpinner.onItemSelectedListener = ItemSelectionListener(this, 0)
        binding.refreshLayout.setOnRefreshListener(DispatchAdapter(this, 9))

        launchWhenCreated {
            viewModel.stateFlowRef.collect(FragmentEventCollector(this@CampgroundSeasonsFragment, 1))
        }
        launchWhenCreated {
            viewModel.eventFlow.collect(FragmentEventCollector(this@CampgroundSeasonsFragment, 0))
        }
    }

    /**
     * A null windowInfo clears every text field. The first-come-first-served ranges and their
     * label are shown only when fcfsDateRanges is non-null.
     */
    fun bindCampground(windowInfo: BookingWindows?) {
        binding.description.text = windowInfo?.description
        binding.openDate.text = windowInfo?.openDate
        binding.fcfsDateRanges.text = windowInfo?.fcfsDateRanges
        binding.fcfsDateRanges.isVisible = windowInfo?.fcfsDateRanges != null
        binding.fcfsLabel.isVisible = windowInfo?.fcfsDateRanges != null
        binding.reservableDateRanges.text = windowInfo?.reservableDateRanges
        binding.closeDate.text = windowInfo?.closeDate
    }
}
