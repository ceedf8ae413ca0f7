/*
 * Shows campground rules as a three-column grid plus a footer list, each fed by its own adapter,
 * inside a swipe-to-refresh layout. The view model loads rules on every resume and on every swipe.
 * Two coroutines collect its state flow and event flow into CampgroundEventCollector instances of
 * kind 1 and kind 0, which update the adapters and the spinner and handle events. The binding is
 * inflated once, lazily, and reused for every view the fragment creates.
 */
package app.campground2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.content.ContextCompat
import app.databinding.CampgroundBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.launchWhenCreated
import java.lang.ref.WeakReference

class CampgroundFragment : Fragment() {

    val viewModel: RulesViewModel by viewModels()

    /**
     * Both adapters get a WeakReference to the fragment, so holding them does not keep the
     * fragment reachable.
     */
    val itemsAdapter: DetailsAdapter by lazy { DetailsAdapter(WeakReference(this)) }

    val footerAdapter: RulesAdapter by lazy { RulesAdapter(WeakReference(this)) }

    val binding: CampgroundBinding by lazy { CampgroundBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadRules(true)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the activity cannot be used, the lists get no layout, dividers or adapters, but the
        // refresh listener and collectors below are still set up.
        canUse(activity)?.let { context ->

            val dividerItemDecoration = DividerItemDecoration(context, LinearLayout.VERTICAL)
            val dividerItemDecoration2 = DividerItemDecoration(context, LinearLayout.HORIZONTAL)

            // If the drawable is missing, the decorations keep their default divider.
            ContextCompat.getDrawable(context, R.drawable.list_divider)?.let {
                dividerItemDecoration.setDrawable(it)
                dividerItemDecoration2.setDrawable(it)
            }

            binding.recyclerView.apply {
                // The kept binding brings back the same list when the view is made again, so the
                // dividers are added to it only once.
                if (itemDecorationCount == 0) {
                    addItemDecoration(dividerItemDecoration)
                    addItemDecoration(dividerItemDecoration2)
                }
                layoutManager = GridLayoutManager(context, 3)
                adapter = itemsAdapter
            }

            binding.footer.adapter = footerAdapter
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadRules(true)
        }

        // In the collector, kind 1 handles state updates and kind 0 handles one-off events, so
        // these numbers must match it.
        launchWhenCreated { viewModel.state.collect(CampgroundEventCollector(this@CampgroundFragment, 1)) }

        launchWhenCreated { viewModel.eventFlow.collect(CampgroundEventCollector(this@CampgroundFragment, 0)) }

    }
}
