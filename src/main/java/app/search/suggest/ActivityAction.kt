/*
 * Carries one of two actions for the suggestion screen, chosen by mode. The location path ends in
 * a mode 0 SuggestionClickHandler, which turns the fix into a suggestion.
 */
package app.search.suggest

import androidx.core.content.ContextCompat
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.utilities.LocationHandler

/** Mode 0 closes the activity; any other mode requests the current location. */
class ActivityAction(
    private val activity: SearchSuggestComposeActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> activity.finish()
            else -> {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other result sends the user to
                // the fine-location permission request and no location is read on this call.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                } else {
                    LocationHandler.shared().ensureLocationReadyAndGet(activity, SuggestionClickHandler(activity, 0))
                }
            }
        }
    }
}
