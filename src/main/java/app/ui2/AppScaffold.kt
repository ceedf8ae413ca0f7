package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.search.ui2.BottomNavBar
import app.theme.ThemeProvider
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

/**
 * A tab's screen in the app's theme: [header] on top, [content] in the middle and the bottom navigation bar with [selectedTab]
 * chosen, whose cart item shows the reservation count and hold time of [navigator], or else [badgeText] and
 * [title].
 */
@Composable
fun AppScaffold(
    selectedTab: AccountDetailsModel,
    navigator: CartTimerViewModel?,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    badgeText: String? = null,
    title: String? = null,
) {
    val count = navigator?.guestToken?.collectAsState()?.value ?: badgeText
    val time = navigator?.cartToken?.collectAsState()?.value ?: title
    ThemeProvider.applyTheme(isDarkSystemEnabled()) {
        Scaffold(
            modifier = modifier,
            topBar = header,
            bottomBar = { BottomNavBar(Modifier, selectedTab, count.orEmpty(), time.orEmpty()) },
        ) { padding ->
            Box(Modifier.padding(padding)) { content() }
        }
    }
}
