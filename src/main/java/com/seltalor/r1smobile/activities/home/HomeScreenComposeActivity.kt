/*
 * Hosts the home screen inside the shared app scaffold and may show an announcement bottom sheet
 * when first composed. onCreate clears saved search filters and the latest request's dates, and
 * records an event when opened from a reservation reminder. Content collects the view model's
 * state to fill the sheet's title and message. The sheet animates closed before the flag that
 * removes it from composition is cleared. Both activity-result launchers are registered as
 * property initializers, before the activity starts, and pass their results to TaskCallback.
 */
package com.seltalor.r1smobile.activities.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import announcement.AnnouncementSheet
import announcement.openAnnouncement
import app.base.BaseComposeActivity
import app.callback.TaskCallback
import app.home.StateHolder
import app.ui.lambda.CaseLambda
import app.ui2.AppScaffold
import home.HomeViewModel
import homeui.HomeComposables
import navigation.NavigationTab
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.trackEvent

class HomeScreenComposeActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //reset the search list
        searchAPI.saveSearchFilters(listOf())
        //reset any date that was saved
        val tempSearchRequestData = searchAPI.latestSearchRequest
        // The latest request keeps its other fields and is saved back with only its start and end
        // dates cleared.
        tempSearchRequestData.startDate = null
        tempSearchRequestData.endDate = null
        searchAPI.saveSearchRequest(tempSearchRequestData)

        // Only launches whose from extra equals reservation_reminder are tracked.
        if (intent?.hasExtra("from").orFalse() && intent?.getStringExtra("from") == "reservation_reminder") {
            trackEvent(this, "res_notification_click")
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val viewModel: HomeViewModel = viewModel()
        val uiState by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val showDialog = remember { mutableStateOf(false) }
        // Skipping the partial state means the sheet is either fully expanded or hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // Keyed on Unit, the announcement check runs once each time Content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            if (viewModel.shouldShowAnnouncement(context)) {
                showDialog.value = true
            }
        }

        AppScaffold(
            selectedTab = NavigationTab.HOME,
            navigator = navigator(),
            header = HomeComposables.header,
            content = HomeComposables.content
        )

        if (showDialog.value) {
            // Link clicks do nothing. Remembering the lambda passes the same instance across
            // recompositions.
            val onLinkClick = remember { { _: String -> } }
            AnnouncementSheet(
                uiState.title.orEmpty(),
                uiState.message.orEmpty(),
                sheetState,
                {
                    // invokeOnCompletion runs after the hide animation ends or is cancelled, so
                    // the flag is cleared either way.
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { showDialog.value = false }
                },
                onLinkClick,
                {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { showDialog.value = false }
                    // The announcement is opened right away, without waiting for the sheet to
                    // finish hiding.
                    openAnnouncement(context)
                }
            )
        }
    }

    /**
     * Launchers must be registered before the activity reaches STARTED, which initializing them as
     * properties guarantees.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            TaskCallback(this).handleResult(result)
        })

    /** Loads the nearby results for a location, or without one (null); the home's content sets it. */
    var navigator: CaseLambda? = null

    /** Gets the location for the nearby results; the home's content sets it. */
    var stateHolder: StateHolder? = null

    /** Asks for the location permission; the answer goes to [TaskCallback]. */
    val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback { granted -> TaskCallback(this, 1).onActivityResult(granted) })

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
