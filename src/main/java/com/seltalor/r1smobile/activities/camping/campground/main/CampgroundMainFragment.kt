/*
 * Drives the campground main screen. onViewCreated makes the collapsing header the action bar,
 * attaches the click listeners, registers a local broadcast receiver and starts collectors on the
 * view model's state flows. Each collector first updates its own part of the UI and then reapplies
 * the favorite icon and the alert visibility, so those two stay in step whichever state arrives
 * first. The tab pager is built when the first CheckedToExploreState arrives. Data is fetched once
 * in onViewCreated (alerts and details) and again through loadAll on each resume, and
 * onDestroyView unregisters the receiver.
 */
package com.seltalor.r1smobile.activities.camping.campground.main

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.campground.ui2.AlertsInfo
import app.campground.ui2.CampgroundInfo
import app.campground.ui2.CampgroundTab
import app.campground.ui2.FavoriteLoadedState
import app.campground.ui2.CampgroundTabAdapter
import app.campground.ui2.CheckedToExploreState
import app.campground4.ActionCollector
import app.campground.ui2.CampgroundMainClickListener
import app.campground.ui2.CampgroundViewModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.collectState
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.getMenuItemColor
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.orFalse
import app.ui2.ComposeScreens
import databinding.CampgroundMainFragmentBinding
import app.campsite.ui.TitleVisibilityListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.async
import app.pass.FragmentMenuProvider
import com.google.android.material.tabs.TabLayoutMediator
import receiver.CampgroundNavigationEvent
import tabs.PermitUiState

/**
 * Main campground screen with a collapsing header, a paged view, tabs and a toolbar menu. Observes
 * the view model states, listens for floating button menu and maximize events, and broadcasts the
 * action button's event.
 */
class CampgroundMainFragment : Fragment() {

    // Lazy ViewBinding setup
    val binding by lazy { CampgroundMainFragmentBinding.inflate(layoutInflater) }

    // ViewModel setup
    val viewModel: CampgroundViewModel by viewModels()

    /**
     * Read from the host activity's intent in onViewCreated, and false when the extra is missing.
     */
    var openHomeOnBack = false
    /**
     * The setter gets the JVM name setFavoriteValue because its default name,
     * setFavorite(boolean), would clash with the setFavorite method below.
     */
    @set:JvmName("setFavoriteValue")
    var favorite = false
    /**
     * Holds true when the latest AlertsInfo had a count above zero. It decides which alert view
     * shows and whether the unfilled favorite icon is tinted white.
     */
    @JvmField
    var alertActive = false

    // Cached View references from the toolbar menu provider
    @JvmField
    var menuView: View? = null
    @JvmField
    var alertView: View? = null
    /**
     * Becomes true at the end of view wiring. Until then updateAlertVisibility returns without
     * touching any view.
     */
    var viewsCreated:Boolean = false

    val receiver = CampgroundNavigationEvent(this, 7, false)

    // Fragment lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lazy, so the first call inflates it and later calls return the same root
        // view.
        return this.binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume comes after onViewCreated, so campgroundId is already set when loadAll runs.
        viewModel.loadAll()
    }

    override fun onDestroyView() {
        // Removes the registration made in onViewCreated. When no context is attached, nothing is
        // unregistered.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        openHomeOnBack = activity?.intent?.getBooleanExtra("openHomeOnBack",false).orFalse()
        // The host activity fills these arguments from its intent extras. The id is set before the
        // fetches below and the loadAll in onResume run.
        viewModel.campgroundId = arguments?.getString("campgroundId")

        // The receiver is registered only when canUse returns a context, and it gets only the
        // floating button menu and maximize actions.
        canUse(activity)?.let { LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter().apply {
            addAction("EVENT_SHOW_FLOATING_BUTTON_MENU"); addAction("EVENT_HIDE_FLOATING_BUTTON_MENU"); addAction("EVENT_MAXIMIZE_VIEW") }) }

        activity?.configStatusBarIcons(true)

        // Use the header toolbar as the host's action bar
        (activity as? AppCompatActivity)?.let { act ->
            binding.header.addOnOffsetChangedListener(TitleVisibilityListener(this, act, 3))
            binding.header.toolbar.setNavigationContentDescription(R.string.app_name)
            binding.header.toolbar.setNavigationIcon(R.drawable.back)
            // Making the header toolbar the support action bar lets the menu provider below fill
            // it. The bar's own title is turned off because showCampground writes the title into
            // the header view.
            act.setSupportActionBar(binding.header.toolbar)
            act.supportActionBar?.setDisplayShowTitleEnabled(false)
            // Passing viewLifecycleOwner removes the menu provider again when the fragment's view
            // is destroyed.
            act.addMenuProvider(FragmentMenuProvider(this, 3), viewLifecycleOwner)
        }

        binding.header.headerView.bind(WeakReference(viewModel),WeakReference(viewModel.media))

        binding.header.toolbar.setNavigationOnClickListener(CampgroundMainClickListener(this, 3))
        binding.ratingButton.setOnClickListener(CampgroundMainClickListener(this, 4))
        binding.actionButton.setOnClickListener(CampgroundMainClickListener(this, 5))
        binding.favoriteButton.setOnClickListener(CampgroundMainClickListener(this, 6))
        binding.header.headerView.ratingView.setOnClickListener(CampgroundMainClickListener(this, 7))
        // The banner and the header's alert view share one listener
        val alertClickListener = CampgroundMainClickListener(this, 8)
        binding.alertView.setOnClickListener(alertClickListener)
        binding.header.headerView.alertView.setOnClickListener(alertClickListener)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            // Each page change toggles between the menu button and the menu fab.
            override fun onPageSelected(position: Int) { updateNavigationButtons(position) }
        })
        binding.menuFab.setOnClickListener(CampgroundMainClickListener(this, 9))
        binding.menuButton.setOnClickListener(CampgroundMainClickListener(this, 10))
        binding.tabs.addOnTabSelectedListener(PermitUiState(this, 2))
        binding.header.headerView.scanAndPayBanner.setOnClickListener(CampgroundMainClickListener(this, 0))

        // Set before the collectors start, so that their updateAlertVisibility calls reach the
        // views.
        viewsCreated = true

        // Flow collectors: a single collector shared by every view model state
        val stateCollector: suspend (Any?) -> Unit = {
            setFavorite(favorite)
            updateAlertVisibility()
        }
        collectState(viewModel.alertsState) {
            // alertActive is set before stateCollector runs, so the favorite tint and the alert
            // views reflect the new count.
            if (it is AlertsInfo) alertActive = it.count > 0
            if (it is AlertsInfo) binding.header.headerView.alertView.apply { setTextWithLinks(it.message); setCount(it.count) }
            stateCollector(it)
        }
        collectState(viewModel.campgroundState) {
            if (it is CampgroundInfo) showCampground(it)
            stateCollector(it)
        }
        collectState(viewModel.assetState) {
            if (it is FavoriteLoadedState) favorite = it.isFavorite
            stateCollector(it)
        }
        collectState(viewModel.favoriteState) {
            // The null adapter check builds the tabs only once. Later CheckedToExploreState
            // emissions leave the pager and its mediator untouched, even if hasLongTermStay
            // changes.
            if (it is CheckedToExploreState && binding.viewPager.adapter == null) setupTabs(it.hasLongTermStay)
            stateCollector(it)
        }
        // This state changes no view of its own. Its emissions only reapply the favorite icon and
        // the alert visibility.
        collectState(viewModel.cyraviaState) { stateCollector(it) }

        launchWhenCreated { viewModel.actions.collect(ActionCollector(this@CampgroundMainFragment, 7)) }
        launchWhenCreated { // Initial data fetch
            // Both fetches start at once, and the block finishes only after both have completed.
            val alerts = async { viewModel.getAlert() }
            val campgrounds = async { viewModel.getCampgroundDetail() }
            alerts.await(); campgrounds.await() }
    }

    /**
     * Copies the CampgroundInfo fields into the header view, using the title as its content
     * description as well. The rating view shows only when hasRatings is true, and
     * refreshEmptyState runs after every field is set.
     */
    fun showCampground(info: CampgroundInfo) {
        val header = binding.header.headerView
        header.title = info.title
        header.titleContentDescription = info.title
        header.subtitle = info.subtitle
        header.scanAndPayBannerIsVisible = info.isScanAndPayEnabled
        header.ratingView.ratingValue = info.ratingAverage
        header.ratingView.isVisible = info.hasRatings
        header.refreshEmptyState()
    }

    // The pages get this screen's arguments, so each knows the campground it shows.
    fun setupTabs(showLongTermStay: Boolean) {
        // Tab titles are looked up by pager position in this list, so it needs at least as many
        // entries as the adapter has pages.
        val tabs = CampgroundTab.tabsFor(showLongTermStay)
        binding.viewPager.adapter = CampgroundTabAdapter(this, showLongTermStay)
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position -> tab.setText(tabs[position].title) }.attach()
    }

    // Update top alert visibility based on camping alert flag
    fun updateAlertVisibility(){
        // Emissions that arrive before the views are wired are ignored here, and the next emission
        // applies the state.
        if (!viewsCreated)return
        // The banner and the header's alert view are set to opposite visibility, so exactly one of
        // them shows.
        binding.alertView.isVisible = alertActive
        binding.header.headerView.alertView.isVisible = !alertActive
    }

    /**
     * Sends a local broadcast for the given action, limited to this app's package, and then
     * restyles the action button with the string and a start icon. If canUse yields no context, it
     * returns before changing anything.
     */
    fun setupActionButton(icon: Int, string: Int, action: String){
        val context = canUse(activity) ?: return
        Intent(action).also {
            it.setPackage(ComposeScreens.getAppContext().packageName)
            LocalBroadcastManager.getInstance(context).sendBroadcast(it)
        }
        binding.actionButton.text = requireContext().getString(string)
        binding.actionButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        // -1 is the ARGB int 0xFFFFFFFF, so the icon is tinted opaque white.
        binding.actionButton.compoundDrawableTintList = ColorStateList.valueOf((-1))
    }

    // Set favorite icon / color for the action view
    fun setFavorite(isFavorite: Boolean){
        // The value is stored first, so the stateCollector calls that pass favorite back in keep
        // it unchanged.
        favorite = isFavorite

        // Neither branch does anything while menuView is null, that is before the menu provider
        // has set it. The next state emission then reapplies the icon.
        if (favorite){
            menuView?.findViewById<ImageView>(R.id.toolbar_favorite_button)
                ?.also { it.clearColorFilter() }
                ?.setImageResource(R.drawable.favorite_filled)
        } else {
            // The unfilled icon is white while an alert is active and takes the regular menu item
            // color otherwise.
            val color = if (alertActive) ContextCompat.getColor(requireContext(), R.color.white) else getMenuItemColor(false)
            menuView?.findViewById<ImageView>(R.id.toolbar_favorite_button)
                ?.also { it.setImageResource(R.drawable.favorite) }
                ?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * With three pages, position 0 shows the menu button and hides the fab, position 2 shows the
     * fab and hides the button, and position 1 matches neither branch, so both keep their current
     * visibility.
     */
    fun  updateNavigationButtons(position: Int) {
        // The first page shows the menu button, the last page shows the menu fab
        val showHomeButton = position == 0
        // With no adapter, itemCount counts as 0, and no position equals -1. With a single page,
        // position 0 is both first and last, and the first branch wins.
        val showFabButton = (binding.viewPager.adapter?.itemCount ?: 0) - 1 == position

        if(showHomeButton){
            binding.menuFab.isVisible = false
            binding.menuButton.isVisible = true
        }else if(showFabButton){
            binding.menuFab.isVisible = true
            binding.menuButton.isVisible = false
        }
    }
}
