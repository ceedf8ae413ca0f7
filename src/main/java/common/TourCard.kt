package common

import androidx.compose.runtime.Composable
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.theme.ThemeProvider
import app.ui2.AppScaffold
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/**
 * A tab's screen in the Compose activities of venues: [content] above the bottom navigation bar,
 * with [selectedTab] chosen and the cart state of [navigationState], in the app's theme.
 */
@Composable
fun TourCard(
    selectedTab: AccountDetailsModel,
    navigationState: CartTimerViewModel?,
    showBackButton: Boolean = false,
    content: @Composable () -> Unit,
) {
    ThemeProvider.applyTheme(isDarkSystemEnabled()) {
        AppScaffold(selectedTab = selectedTab, navigator = navigationState, header = {}, content = content)
    }
}
