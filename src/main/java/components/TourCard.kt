package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.search.ui2.BottomNavBar
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/**
 * A Compose screen with its top bar, its content and the app's bottom navigation, [navigationRoute]
 * being the selected tab, in the app's theme.
 */
@Composable
fun TourCard(
    navigationRoute: AccountDetailsModel,
    navigationHandler: CartTimerViewModel,
    topBar: @Composable () -> Unit = {},
    innerContent: @Composable () -> Unit,
) {
    ThemeProvider.applyTheme(isDarkSystemEnabled()) {
        Scaffold(
            topBar = topBar,
            bottomBar = { BottomNavBar(selectedTab = navigationRoute, badgeText = "", title = "") },
        ) { padding ->
            Box(Modifier.padding(padding)) { innerContent() }
        }
    }
}
