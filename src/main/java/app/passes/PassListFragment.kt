/*
 * Shows the user's passes under Active and Expired tabs, with an empty view and swipe-to-refresh,
 * all driven by PassListViewModel. Two coroutines tied to the view lifecycle collect the view
 * model's flows. uiStateFlow toggles the spinner, refreshes the adapter and switches between the
 * list and the empty view, or stores the filter taken from the "tab" argument. eventFlow turns
 * navigation events into activity or web view launches. Tab clicks and the empty view's button go
 * through TabClickListener, and onResume reloads with the stored filter unless it is PassTab.None.
 */
package app.passes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityBinding
import app.lifecycle.FragmentLifecycleObserver
import app.passtabs.PassTab
import app.ui2.PassTitles
import app.ui2.ScreenTitles
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.views.SelectButton
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.*
import com.seltalor.r1smobile.utilities.*
import android.content.Intent
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.activities.pass.PassLandingActivity

class PassListFragment : Fragment() {

    /**
     * Public, because TabClickListener reaches the view model and the binding through the
     * fragment.
     */
    val viewModel: PassListViewModel by viewModels()
    /**
     * Lazy, so one binding exists per fragment instance, inflated from the context rather than the
     * container, and onCreateView returns that same root every time.
     */
    val binding by lazy { ActivityBinding.inflate(LayoutInflater.from(requireContext())) }

    private val adapter by lazy {
        // The factory result is cast to PassesAdapter, so the cast throws ClassCastException if
        // the factory returns any other type.
        ViewBindingFactory(this, 1).invoke() as PassesAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val filter = viewModel.passFilter
        // No reload happens while the filter is PassTab.None. Otherwise showLoading takes
        // isLoading, which the CampgroundNavigationEvent branch sets to true when a "tab" argument
        // is present.
        if (filter == PassTab.None) return
        viewModel.applyFilter(
            filter = filter,
            isRefresh = true,
            showLoading = viewModel.isLoading,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.emptyView.apply {
            setIcon(R.drawable.ic_pass_list_empty_24dp)
            // Each text falls back to an empty string when the fragment has no activity.
            setTitle(activity?.getString(R.string.pass_list_empty_title) ?: "")
            setDescription(activity?.getString(R.string.pass_list_empty_description)?: "")
            setActionTitle(activity?.getString(R.string.find_a_campsite_now) ?: "")
        }

        // showTab calls announceTab again, so the Active title is set twice here.
        announceTab(PassTab.Active)
        showTab(binding.activeTab)

        binding.passList.adapter = adapter
        viewLifecycleOwner.lifecycle.addObserver(FragmentLifecycleObserver(this, 2))

        // Index 0 selects Active, index 1 selects Expired, and index 2 (the empty view's button)
        // falls to TabClickListener's else branch, which opens the pass landing screen.
        binding.activeTab.setOnClickListener(TabClickListener(this, 0))
        binding.expiredTab.setOnClickListener(TabClickListener(this, 1))

        binding.emptyView.ctaButton.setOnClickListener(TabClickListener(this, 2))

        // Pull-to-refresh passes only isRefresh, so the view model's defaults decide the filter
        // and the loading flag.
        binding.swipeRefresh.setOnRefreshListener { viewModel.applyFilter(isRefresh = true) }

        // Collection is bound to viewLifecycleOwner, so it ends when the view is destroyed and
        // does not leak into a recreated view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiStateFlow.collect { event ->
                when (event) {
                    // Both loading events show the spinner and refresh the adapter; the spinner
                    // stops only when UpdatePassesList arrives.
                    PassListEvent.StartLoadingPasses, PassListEvent.StartLoadingActivePasses -> {
                        binding.swipeRefresh.isRefreshing = true
                        adapter.refresh()
                    }
                    is UpdatePassesList -> {
                        val enableEmptyView = event.isEmpty

                        binding.emptyView.visibility = if (enableEmptyView) View.VISIBLE else View.GONE
                        // Exactly one of the list and the empty view is visible: isEmpty true
                        // shows the empty view and hides the list.
                        binding.passList.visibility = if (enableEmptyView) View.GONE else View.VISIBLE

                        adapter.refresh()
                        binding.swipeRefresh.isRefreshing = false
                    }
                    is PassListEvent.CampgroundNavigationEvent -> {
                        // A "tab" argument that is missing or is not a PassTab gives Active. A
                        // valid one also sets isLoading, so that onResume, which reads passFilter,
                        // reloads with the loading indicator shown.
                        var filter = arguments?.getSerializable("tab") as? PassTab
                        if (filter != null) {
                            viewModel.isLoading = true
                        } else {
                            filter = PassTab.Active
                        }
                        viewModel.passFilter = filter
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is NavigateToReservationPassDetail -> {
                        // activity?.also skips the launch when the fragment is no longer attached.
                        activity?.also {
                            val intent = ReservationPassDetailComposeActivity.getLaunchIntent(
                                context = activity,
                                viewModel = event.vModel,
                            )
                            it.startActivityAnimated(intent)
                        }
                    }
                    is NavigateToIAReservationPassDetail -> {
                        activity?.also {
                            val intent = PassReservationDetailActivity.getPassDetailIntent(
                                context = activity,
                                passSelected = event.pass,
                            )
                            it.startActivityAnimated(intent)
                        }

                    }
                    is NavigateToWeldaNexDetails -> {
                        activity?.also {
                            val intent = PassDetailActivity.getLaunchIntent(
                                activity = activity,
                                pass = event.pass
                            )
                            it.startActivityAnimated(intent)
                        }

                    }
                    is NavigationToRenew -> {
                        // The title falls back to an empty string when the activity is gone, and
                        // the screen name is fixed.
                        BasicWebViewActivity.start(
                            activity,
                            event.url,
                            activity?.getString(R.string.action_bar_title_my_passes_renewal) ?: "",
                            screenName = "Renew Pass Order Details",
                        )
                    }
                    PassListEvent.CardItem -> {
                        // DataLoadCoroutine sends CardItem for index 0; it opens the configured
                        // passes connect URL under the pass history title.
                        startWebView(
                            activity = this@PassListFragment,
                            url = getConfiguration().IA_PASSES_CONNECT_URL,
                            title = R.string.textview_pass_history
                        )
                    }
                    PassListEvent.AvailNotificationsNavigation -> {
                        // DataLoadCoroutine sends this for any index other than 0.
                        startPassLandingActivity()
                    }
                }
            }
        }
    }

    /**
     * The screen title changes only when PassTitles returns a non-null title for the filter.
     */
    fun announceTab(filter: PassTab) {
        val passTitle = PassTitles.getPassTitle(filter, activity)
        passTitle?.let {
            ScreenTitles.setScreenTitle(
                fragment = this,
                title = passTitle
            )
        }
    }

    fun showTab(button: SelectButton) {
        // The expired button maps to Expired and any other button to Active. Both selections are
        // cleared before the given button is selected, and the empty view stays hidden until the
        // next UpdatePassesList.
        announceTab(if (button == binding.expiredTab) PassTab.Expired else PassTab.Active)
        binding.activeTab.isSelected = false
        binding.expiredTab.isSelected = false
        button.isSelected = true
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    fun startPassLandingActivity() =
        startActivityAnimatedFromFragment(Intent(requireContext(), PassLandingActivity::class.java))

    /**
     * getString resolves the title resource through this fragment, so it needs the fragment to be
     * attached.
     */
    fun startWebView(activity: Fragment, url: String, title: Int) =
        BasicWebViewLauncher.open(activity, url, getString(title))
}
