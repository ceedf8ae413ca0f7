/*
 * Receives values from the rules screen's flows and applies them to the given CampgroundFragment.
 * State updates reload rules for the fragment's campgroundId argument, redraw both adapters or
 * start the swipe-refresh spinner. Events open the reservation policies page in a web view or
 * report a screen view.
 */
package app.campground2

import app.ui2.ScreenTitles
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.canUse
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 handles one-off events, any other kind handles screen state updates
class CampgroundEventCollector(
    val fragment: CampgroundFragment,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind != 0) {
            // The value is cast to RulesUiState, so any other type throws; a state matching none
            // of the three branches is ignored.
            when (value as RulesUiState) {
                NavigateBackEvent -> {
                    val viewModel = fragment.viewModel
                    // Without a campgroundId argument the view model is left untouched and nothing
                    // is loaded.
                    fragment.arguments?.getString("campgroundId")?.let { assetId ->
                        viewModel.assetId = assetId
                        viewModel.loadRules(false)
                    }
                }

                is RulesLoaded -> {
                    // Both clear calls only notify their adapters to redraw from their sources;
                    // the spinner is stopped afterwards.
                    fragment.itemsAdapter.clear()
                    fragment.footerAdapter.clear()
                    fragment.binding.swipeRefresh.isRefreshing = false
                }

                CampgroundNavigationEvent -> {
                    fragment.binding.swipeRefresh.isRefreshing = true
                }
            }
        } else {
            when (value as NullableValueType) {
                ComposableFactory -> {
                    // If the activity cannot be used, the policies page is not opened.
                    val activity = canUse(fragment.activity)
                    if (activity != null) {
                        BasicWebViewLauncher.open(
                            activity,
                            getConfiguration().RULES_RESERVATIONS_POLICIES,
                            activity.getString(R.string.reservation_policies),
                            false
                        )
                    }
                }

                is TrackScreen -> {
                    val screenName = fragment.viewModel.screenName()
                    ScreenTitles.trackScreen(
                        fragment,
                        screenName,
                        fragment.viewModel.selectedResult?.parentName ?: "",
                        "CampgroundRulesFragment",
                        fragment.viewModel.assetId
                    )
                }
            }
        }
    }
}
