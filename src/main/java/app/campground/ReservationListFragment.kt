/*
 * Shows a list of mixed items in a recycler with swipe-to-refresh, backed by a view model scoped
 * to the parent fragment. It reloads on every resume and starts two event collectors once the view
 * is created. Its factory is also the fallback used by branch 0 of MultiLambda.
 */
package app.campground

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.DispatchAdapter
import app.photos.MixedListAdapter
import app.binding.ThreeRecyclerBinding
import com.seltalor.r1smobile.utilities.launchWhenCreated
import java.lang.ref.WeakReference

class ReservationListFragment : Fragment() {

    /**
     * Owned by the parent fragment, so sibling fragments under the same parent get this same
     * instance.
     */
    val viewModel by viewModels<FacilityPhotoViewModel>(ownerProducer = { requireParentFragment() })
    lateinit var adapter: MixedListAdapter

    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same root view.
     */
    val binding by lazy {
        ThreeRecyclerBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, not only the first display.
        viewModel.reloadPhotos(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter holds the view model and its item state only through weak references.
        adapter = MixedListAdapter(WeakReference(viewModel), WeakReference(viewModel.itemState), 0)

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener(DispatchAdapter(this, 1))

        // Two collectors with different selectors run side by side, each tied to this fragment's
        // lifecycle.
        launchWhenCreated { CampgroundEventsCollectorJob(this@ReservationListFragment, 1).collectEvents() }
        launchWhenCreated { CampgroundEventsCollectorJob(this@ReservationListFragment, 0).collectEvents() }
    }
}
