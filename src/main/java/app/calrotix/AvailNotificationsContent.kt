/*
 * Picks what the notifications screen renders by caseId. Case 0 builds the booking screen and
 * wires its four buttons to actions 2 through 5. Case 1 defers to the activity's own Content().
 * Any other id wraps case 1 in the app theme, using dark mode when the system setting is dark.
 */
package app.calrotix

import androidx.compose.runtime.Composable
import app.theme.ThemeProvider
import app.ui2.CampsiteBookingScreen
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

class AvailNotificationsContent(
    val activity: AvailNotificationsComposeActivity,
    val caseId: Int
) {

    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                CampsiteBookingScreen(
                    viewModel = activity.viewModel,
                    actionID = AvailNotificationsActions(activity, 2),
                    actionTour = AvailNotificationsActions(activity, 3),
                    actionSave = AvailNotificationsActions(activity, 4),
                    actionNight = AvailNotificationsActions(activity, 5)
                )
            }

            1 -> {
                activity.Content()
            }

            else -> {
                ThemeProvider.applyTheme(isDarkSystemEnabled()) {
                    // Re-enters this class as case 1 inside the theme, so the activity's Content()
                    // runs with the theme applied.
                    AvailNotificationsContent(activity, 1)()
                }
            }
        }
    }
}
