/*
 * Shows a campground's cyravia screen, with views from a lazily inflated CampgroundBinding and
 * data in CampgroundViewModel. Two CampgroundEventLoop coroutines, started in onViewCreated,
 * handle the events. A local broadcast receiver switches the cyravia grid on or off and reports
 * the visible screen; it is registered in onViewCreated and onResume and unregistered in onPause.
 * setSearchExpanded opens or closes the keyword filter panel, and that state drives the search
 * button's colours, the keyboard and a maximize broadcast.
 */
package app.cyravia

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.CampgroundBinding
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.*

open class CampgroundFragment : Fragment() {
    var dialog: Dialog? = null

    val viewModel: CampgroundViewModel by viewModels()

    // Inflated on first access and then reused, so every onCreateView call returns the same view
    // hierarchy.
    val binding: CampgroundBinding by lazy { CampgroundBinding.inflate(layoutInflater) }
    val viewBinding: CampgroundBinding get() = binding

    /**
     * Switches between the grid and the list presentation of the cyravia.
     */
    val cyraviaViewReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any action other than the grid action, including the list action, hides the grid.
            binding.cyraviaGrid.visibility =
                if (intent?.action == "SHOW_CAMPGROUND_CYRAVIA_GRID") View.VISIBLE else View.GONE
            trackVisibleScreen()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    // Unregisters the view switch receiver while paused and collapses the filter panel when the
    // keywords are empty.
    override fun onPause() {
        super.onPause()
        activity.canUse()?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(cyraviaViewReceiver)
        }
        setSearchExpanded(false)
    }

    override fun onResume() {
        super.onResume()
        // Registration also happens in onViewCreated; registerCyraviaReceiver unregisters first,
        // so the two calls never leave a double registration.
        registerCyraviaReceiver()
        // Restarts the availability search each time the fragment resumes.
        viewModel.startAvailabilitySearch(true)

        val editable = binding.searchKeywords.text
        // Keeps the filter panel open on return if keywords are still entered.
        if (!editable.isBlank()) {
            binding.filter.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both badges start hidden, and the three buttons below start with the inactive circle and
        // dark grey tint.
        binding.filterButton.addBadge(badgeColor = R.color.white, showBadge = false)
        binding.dateButton.addBadge(badgeColor = R.color.white, showBadge = false)

        val searchButton = binding.button
        searchButton.updateBadge(0)
        val searchColor = requireContext().getColor(R.color.darkgrey)
        searchButton.setBackgroundResource(R.drawable.circle_inactive_shape)
        searchButton.imageTintList = ColorStateList.valueOf(searchColor)

        val dateButton = binding.dateButton
        dateButton.updateBadge(0)
        val dateColor = requireContext().getColor(R.color.darkgrey)
        dateButton.setBackgroundResource(R.drawable.circle_inactive_shape)
        dateButton.imageTintList = ColorStateList.valueOf(dateColor)

        val filterButton = binding.filterButton
        filterButton.updateBadge(0)
        val filterColor = requireContext().getColor(R.color.darkgrey)
        filterButton.setBackgroundResource(R.drawable.circle_inactive_shape)
        filterButton.imageTintList = ColorStateList.valueOf(filterColor)

        registerCyraviaReceiver()

        // Every keyword edit reapplies the filters in the view model.
        binding.searchKeywords.doAfterTextChanged { viewModel.applyFilters() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.startAvailabilitySearch(true) }
        // The integer passed to each CampgroundClickListener selects the action taken for that
        // button.
        binding.dateButton.setOnClickListener(CampgroundClickListener(this, 3))
        binding.filterButton.setOnClickListener(CampgroundClickListener(this, 1))
        binding.alertsButton.setOnClickListener(CampgroundClickListener(this, 2))
        binding.button.setOnClickListener(CampgroundClickListener(this, 4))

        // Two event loops with different kinds, both scoped to the fragment's lifecycle.
        launchWhenCreated { CampgroundEventLoop(this@CampgroundFragment, 1)(this) }
        launchWhenCreated { CampgroundEventLoop(this@CampgroundFragment, 0)(this) }
    }

    // With expand true, toggles the filter panel; with false, it collapses the panel only when the
    // keyword text is empty. The final visibility then sets the keyboard, the input's disabled
    // flag and the search button's look.
    fun setSearchExpanded(expand : Boolean ) {
        if (expand) {
            binding.filter.visibility = if (binding.filter.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        }

        // An open panel sends EVENT_MAXIMIZE_VIEW, limited to this app's package, and moves focus
        // into the keyword field.
        if (binding.filter.visibility == View.VISIBLE) {
            activity?.let {
                val intent = Intent("EVENT_MAXIMIZE_VIEW")
                intent.setPackage(it.packageName)
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
            binding.searchKeywords.requestFocus()
        }
        val text: CharSequence = binding.searchKeywords.text
        if (text.length == 0 && expand == false) {
            binding.filter.visibility = View.GONE
        }

        binding.searchKeywords.toggleKeyboard(binding.filter.visibility != View.VISIBLE)
        binding.searchKeywords.isDisabled(binding.filter.visibility == View.VISIBLE)

        val badge = binding.button
        // The search button shows the active circle with a white tint while the panel is visible,
        // and the inactive circle with dark grey otherwise.
        val activeCheck: () -> Boolean = { binding.filter.visibility == View.VISIBLE }
        badge.updateBadge(0)

        val activeResultValue = activeCheck.invoke()
        val backgroundResource =
            if (activeResultValue) R.drawable.circle_active_shape else R.drawable.circle_inactive_shape
        val color = requireContext().getColor(if (activeResultValue) R.color.white else R.color.darkgrey)

        badge.setBackgroundResource(backgroundResource)
        badge.setImageTintList(ColorStateList.valueOf(color))
    }

    /**
     * Re-registers the receiver for the grid and list switch broadcasts.
     */
    fun registerCyraviaReceiver() {
        // Returns without registering when canUse yields no activity.
        val activity = activity.canUse() ?: return
        val broadcastManager = LocalBroadcastManager.getInstance(activity)
        broadcastManager.unregisterReceiver(cyraviaViewReceiver)
        val filter = IntentFilter()
        filter.addAction("SHOW_CAMPGROUND_CYRAVIA_GRID")
        filter.addAction("SHOW_CAMPGROUND_CYRAVIA_LIST")
        LocalBroadcastManager.getInstance(activity).registerReceiver(cyraviaViewReceiver, filter)
    }

    // Reports the grid screen name when the grid is visible, and the list screen name otherwise,
    // together with the view model's title and parent name.
    fun trackVisibleScreen() {
        if (binding.cyraviaGrid.visibility == View.VISIBLE) {
            ScreenTitles.trackScreen(this, viewModel.buildScreenTitle(), viewModel.buildParentName(), "CyraviaGridFragment", viewModel.screenName.value)
            return
        }
        ScreenTitles.trackScreen(this, viewModel.buildScreenTitle(), viewModel.buildParentName(), "CyraviaListFragment", viewModel.screenName.value)
    }
}
