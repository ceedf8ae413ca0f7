/*
 * Holds the home screen's state in one state flow and seeds it when the view model is created.
 * Creation clears the saved search filters and the stored date range, starts a connection check,
 * reads a remote feature flag, sets the purchase and seasonal options, and shows a banner when
 * pending payments exist. Every change goes through update on the private flow. That flow is
 * exposed both as a mutable field for Java callers and as a read-only StateFlow for the UI. The
 * coroutine launched by startLoading receives this view model and the optional action.
 */
package app.coroutines3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campground.detail.BaseRemoteConfigActivity
import app.coroutines2.ApiCallCoroutine
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    /** Private mutable flow – only inside this class */
    private val _uiState = MutableStateFlow(HomeScreenState(true, false, false, false, false, false))

    /** The same flow, for this view model's actions (read as a field from Java). */
    @JvmField
    val uiState = _uiState

    /** Publicly‑exposed immutable flow for the UI to collect */
    val state: StateFlow<HomeScreenState> = _uiState.asStateFlow()

    val events = Channel<Any>()

    init {
        events.receiveAsFlow()
        searchAPI.saveSearchFilters(emptyList())
        val latestSearchRequest = searchAPI.getLatestSearchRequest()
        // Only the date range is cleared, so the saved request keeps its other search criteria.
        latestSearchRequest.startDate = null
        latestSearchRequest.endDate = null
        searchAPI.saveSearchRequest(latestSearchRequest)

        // startLoading runs before the options and banner are set, so the connection check starts
        // first.
        startLoading(null)
        loadFeatureFlags()
        updateOptions()



        val pendingList  = PendingPaymentPreference.getPendingList()
        // The banner shows when at least one pending payment is stored; an empty list hides it.
        _uiState.update { it.copy( showPendingBanner = !pendingList.isEmpty()) }
    }

    // --------------------------------------------------------------
    //  UI helpers (state mutations)
    // --------------------------------------------------------------
    fun startLoading(action: MwAnnouncementsResetAction?) {
        // The checking flag is raised before the coroutine is launched, so collectors see the
        // checking state first.
        _uiState.update { it.copy(isCheckingConnection = true) }
        viewModelScope.launch(block = ApiCallCoroutine(this@HomeViewModel, action))
    }

    fun updateOptions() {
        _uiState.update {
            it.copy(
                showTalvaNex  = configuration.IS_IAP_ENABLED,
                showChristmasTree = (Calendar.getInstance().get(Calendar.MONTH) + 1) in peakMonths
            )
        }
    }

    companion object {
        /** 1-based month numbers */
        @JvmField
        val peakMonths = listOf(10, 11, 12)

        @JvmStatic
        fun loadFeatureFlags() {
            LogHelper.print("HomeScreenViewModel", "Loading LaunchDarkly feature flags")
            // Without a client the method returns early and PASS_CHOOSE_BUTTON_ENABLED keeps
            // whatever value it already had.
            val ldClient = BaseRemoteConfigActivity.ldClient ?: return

            // The true argument is the default that boolVariation returns when the flag cannot be
            // evaluated.
            configuration.PASS_CHOOSE_BUTTON_ENABLED = ldClient.boolVariation("mobile-help-choose-pass", true)
        }
    }

}
