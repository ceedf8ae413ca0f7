/*
 * Hosts the permit details screen in Compose. The view model's UI state drives a themed
 * SearchScreen, which gets action objects bound to this activity and the permit id. A change of
 * the shown permit reruns the analytics effect. When the location permission request with code 231
 * returns, a grant asks the shared location handler for a ready location, and a denial shows the
 * error dialog.
 */
package com.seltalor.r1smobile.activities.permit.v2.detail

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.MultiCaseLambda
import app.permit.ui.PermitAnalyticsTracker
import app.permit.ui.CampingFiltersNavigation
import app.permit.ui.LocationCallback
import app.permit.ui.PermitDetailAction
import app.permit.ui.PermitDetailActions
import app.permit.ui.PermitDetailsViewModel
import app.ui2.SearchScreen
import app.base.BaseActivity
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LocationHandler

/**
 * Permit and vehicle permit details in Compose, opened with the "permitId" extra. Booking a
 * permit with geofencing first checks the device location.
 */
@Suppress("UNCHECKED_CAST")
class PermitDetailsComposeActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Store and extras come from one lambda class (indices 0 and 1) and the factory from another
     * (index 0); the casts give each its provider type.
     */
    val viewModel: PermitDetailsViewModel by ViewModelLazy(
        PermitDetailsViewModel::class,
        CampingFiltersNavigation(this, 0) as () -> ViewModelStore,
        PermitDetailActions(this, 0) as () -> ViewModelProvider.Factory,
        CampingFiltersNavigation(this, 1) as () -> CreationExtras,
    )

    @Composable
    override fun Content() {
        // A missing extra becomes an empty id, so the screen still composes.
        val permitId = intent.getStringExtra("permitId").orEmpty()
        val state = viewModel.uiState.collectAsState()
        // Keyed on the permit, so tracking runs on first composition and again only when the
        // permit value changes.
        LaunchedEffect(state.value.permit) { PermitAnalyticsTracker(this@PermitDetailsComposeActivity, state, 0).track() }
        ThemeProvider.applyTheme(isDarkSystemEnabled()) {
            SearchScreen(
                permitId, viewModel, PermitDetailActions(this, 2), PermitDetailAction(this, permitId, 0),
                PermitDetailAction(this, permitId, 1), PermitDetailActions(this, 3), PermitDetailActions(this, 4),
                MultiCaseLambda(20, this, permitId), PermitDetailAction(this, permitId, 2),
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is left to the superclass alone.
        if (requestCode != 231) return
        // An empty result array, as when the request is cancelled, makes firstOrNull return null
        // and so counts as a denial.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            LocationHandler.shared().ensureLocationReadyAndGet(this, LocationCallback(this, 0) as (android.location.Location?) -> Unit)
        } else {
            showErrorDialog()
        }
    }

    /** Shown when no location can be had for a permit that checks the booking location. */
    fun showErrorDialog() {
        // Clears the booking flag first so the screen does not stay in progress behind the dialog.
        viewModel.setBookingInProgress(false)
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.error_com))
            .setMessage(getString(R.string.location_permission_needed_to_update_filters))
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }
}
