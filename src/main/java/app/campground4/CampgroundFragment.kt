/*
 * Shows a campground's facility details in a swipe-to-refresh list. It loads the facility on every
 * start and sends the view model's state and event flows to two CampgroundEventCollector
 * instances.
 */
package app.campground4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.CampgroundBinding
import app.venue.ui.RefreshListener
import com.seltalor.r1smobile.utilities.launchWhenCreated

class CampgroundFragment : Fragment() {

    /**
     * Built on first access; onCreateView returns its root, so the layout exists before
     * onViewCreated uses it.
     */
    val binding: CampgroundBinding by lazy { CardItem(this, 0)() }

    val viewModel: FacilityInfoViewModel by viewModels()

    internal val adapter: SearchResultsAdapter by lazy { CardItem(this, 1)() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onStart() {
        super.onStart()
        viewModel.loadFacility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 4))

        // State values go to kind 1 and the events below go to kind 0; each collection starts once
        // the lifecycle reaches created.
        launchWhenCreated { viewModel.state.collect(CampgroundEventCollector(this@CampgroundFragment, 1)) }

        launchWhenCreated {
            viewModel.eventFlow.collect(
                CampgroundEventCollector(this@CampgroundFragment, 0),
            )
        }
    }
}
