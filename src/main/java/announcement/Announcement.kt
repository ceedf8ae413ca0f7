package announcement

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.coroutines3.MwAnnouncementsDismissAction
import app.lottery.LotteryHost
import learnmore.dialog.DontShowAgainDialog
import app.campground.detail.BaseRemoteConfigActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import com.seltalor.r1smobile.utilities.openUrlInBrowser
import app.theme.ThemeProvider

/** Opens the link of the site-wide announcement; a path is taken on the public web site. */
fun openAnnouncement(context: Context) {
    val link = BaseRemoteConfigActivity.bannerLink
    if (link.isNullOrEmpty()) return
    context.openUrlInBrowser(if (link.startsWith("/")) configuration.EXTERNAL_URL + link else link)
}

/**
 * The announcement sheet of the home screen; turning on its "don't show again" switch hides the announcement for
 * good. Links in [message] go to [onLinkClick], its button to [onOpen].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnnouncementSheet(
    title: String,
    message: String,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onLinkClick: (String) -> Unit,
    onOpen: () -> Unit,
) {
    val host: LotteryHost = viewModel()
    ThemeProvider.applyTheme(isDarkSystemEnabled()) {
        DontShowAgainDialog(title, message, sheetState, onDismiss, { dontShow -> if (dontShow) MwAnnouncementsDismissAction(host, 1).invoke() }, onOpen)
    }
}
