/*
 * Reads the current UI state from the activity's view model and acts on it for a tap on the permit
 * details screen. Sharing builds a link from configuration.EXTERNAL_URL. Favoriting either deletes
 * the favorite through the view model or shows a ResultsFragment that carries the favorite in its
 * arguments. Booking either asks for location or opens a web page. Booking sets bookingInProgress
 * to true before it branches, and only the web page path sets it back to false here.
 */
package app.permit.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import app.callbacks3.ViewEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.utilities.startActivityAnimated
import app.callbacks3.ResultsFragment
import kotlinx.coroutines.launch

/**
 * Click actions of the permit details screen, chosen by [mode]: 0 shares the permit link,
 * 1 adds or removes the permit as a favorite, anything else starts the booking flow.
 */
@Suppress("UNCHECKED_CAST")
class PermitDetailAction(
    private val activity: PermitDetailsComposeActivity,
    private val permitId: String,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> run {
                val state = activity.viewModel.uiState.value
                // Falls back from the search result name to the loaded permit name, then to a
                // string resource, so the chooser title is never built from null.
                val nameOfPermit = state.searchResultItem?.name ?: state.permit?.name
                    ?: activity.getString(R.string.camping_permit)
                // For a vehicle permit with id 42 the link ends in /vehiclepermits/42. Any other
                // permit, including one with a null searchResultItem, ends in /permits/42.
                val deepLinkUrl = configuration.EXTERNAL_URL + "/" + (
                    if (state.searchResultItem?.isVehiclePermit == true) "vehiclepermits" else "permits"
                ) + "/" + permitId
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, deepLinkUrl)
                val shareNameOfPermit = "Share $nameOfPermit to..."
                activity.startActivity(Intent.createChooser(sharingIntent, shareNameOfPermit))
            }
            1 -> run {
                // Favorites need a logged-in account; guests are sent to the login screen first.
                if (!accountAPI.isLogged()) {
                    startActivityAnimated(activity, Intent(activity, LoginSignupComposeActivity::class.java))
                    // Because run is inline, this return exits invoke itself, so nothing below
                    // runs for a guest.
                    return
                }
                val state = activity.viewModel.uiState.value
                val typeName =
                    if (state.searchResultItem?.isVehiclePermit == true) "vehiclepermit" else "permit"
                val tempFavorite = Favorite(null, permitId, typeName)
                if (state.isFavorite) {
                    activity.lifecycleScope.launch {
                        // Runs in the activity's lifecycle scope, so it is cancelled with the
                        // activity.
                        activity.viewModel.deleteFavorite(tempFavorite)
                    }
                } else {
                    // An unchecked cast, which the class-level suppression covers.
                    // LocationCallback with mode 1 becomes the fragment's callback.
                    val callback = LocationCallback(activity, 1) as (Boolean) -> Any?

                    val kvList = arrayOf(
                        Pair("favorite", tempFavorite),
                        Pair("fromFacility", true)
                    )
                    // Spreads the pairs into a Bundle under the keys "favorite" and
                    // "fromFacility".
                    val bundle = bundleOf(*kvList)

                    val addToFavoriteFragment = ResultsFragment(callback)
                    addToFavoriteFragment.arguments = bundle
                    addToFavoriteFragment.show(
                        activity.supportFragmentManager,
                        null
                    )
                }
            }
            else -> run {
                val state = activity.viewModel.uiState.value
                // An unavailable permit, or a permit that has not loaded yet, makes booking do
                // nothing before bookingInProgress is touched.
                if (state.isBookingUnavailable) return
                val currentPermit = state.permit ?: return
                // Set before branching. Neither geofencing branch below sets it back to false.
                activity.viewModel.setBookingInProgress(true)
                if (currentPermit.hasGeofencing == true) {
                    when (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        PackageManager.PERMISSION_GRANTED -> {
                            val callback = LocationCallback(activity, 0) as (Location?) -> Unit
                            LocationHandler.shared()
                                .ensureLocationReadyAndGet(activity, callback)
                        }
                        else -> {
                            // The result arrives in the activity's permission callback under
                            // request code 231.
                            ActivityCompat.requestPermissions(
                                activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                231
                            )
                        }
                    }
                } else {
                    // Re-reads the state. For id 42 a vehicle permit opens /vehiclepermits/42, and
                    // any other permit opens /permits/mobile/redirector?permitId=42.
                    val _state = activity.viewModel.uiState.value
                    val url = if (_state.searchResultItem?.isVehiclePermit == true) {
                        "/vehiclepermits/" + permitId
                    } else {
                        "/permits/mobile/redirector?permitId=" + permitId
                    }
                    val title = currentPermit.name ?: activity.getString(R.string.camping_permit)

                    val backBtnText = activity.getString(R.string.bookAnother)

                    BasicWebViewLauncher.open(
                        activity = activity,
                        url = url,
                        title = title,
                        screenName = backBtnText

                    )
                    // Cleared as soon as open returns, so on this path the flag stays true only
                    // while the page is being launched.
                    activity.viewModel.setBookingInProgress(false)
                }
            }
        }
    }

}
