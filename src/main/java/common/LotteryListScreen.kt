/*
 * Renders one scrolling column built from two lottery lists and two flags. It shows a heading, an
 * optional log-in button, then either an empty message or the open and upcoming sections, then the
 * how-it-works card and optional bottom space. All actions go back through callbacks, and a card
 * click passes its Lottery.
 */
package common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lottery.ui.LotteryCardButton
import app.lottery.ui.LotteryDetailCard
import app.theme.AppTheme
import app.theme.Typography
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Lottery

/**
 * The lotteries list: the open lotteries, then the upcoming ones, each as a card that opens it,
 * the log-in prompt for signed-out users and the how-lotteries-work link.
 */
@Composable
fun LotteryListScreen(
    openLotteries: List<Lottery>,
    upcomingLotteries: List<Lottery>,
    loginVisible: Boolean,
    logoutPadding: Boolean,
    onLogInClick: () -> Unit,
    onLotteryClick: (Lottery) -> Unit,
    onHowLotteriesWorkClick: () -> Unit,
    modifier: Modifier
) {
    // Spacing comes from the theme's dimens, read during composition.
    val dimens = AppTheme.dimens
    // The caller's modifier is applied first, and the fill and horizontal padding are added after
    // it.
    LazyColumn(modifier = modifier.fillMaxSize().padding(horizontal = dimens.spacingMedium)) {
        item {
            Text(stringResource(R.string.lotteries), style = Typography.headlineStyle, modifier = Modifier.padding(vertical = dimens.spacingMedium))
        }
        if (loginVisible) {
            item {
                TextButton(onClick = onLogInClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.login)) }
            }
        }
        // The message appears only when both lists are empty. If either list has items, that
        // section shows instead.
        if (openLotteries.isEmpty() && upcomingLotteries.isEmpty()) {
            item { Text(stringResource(R.string.no_lottery_available), modifier = Modifier.padding(vertical = dimens.spacingMedium)) }
        }
        // Each heading is emitted only together with its cards, so an empty list leaves no heading
        // behind.
        if (openLotteries.isNotEmpty()) {
            item { Text(stringResource(R.string.lottery_open), style = Typography.titleStyle) }
            // No key is given, so cards are tracked by their position in the list.
            items(openLotteries) { lottery ->
                LotteryDetailCard(lottery, { onLotteryClick(lottery) }, Modifier.padding(vertical = dimens.spacingSmall))
            }
        }
        if (upcomingLotteries.isNotEmpty()) {
            item { Text(stringResource(R.string.lottery_upcoming), style = Typography.titleStyle) }
            items(upcomingLotteries) { lottery ->
                LotteryDetailCard(lottery, { onLotteryClick(lottery) }, Modifier.padding(vertical = dimens.spacingSmall))
            }
        }
        // This card always shows, even when both lists are empty.
        item {
            LotteryCardButton(onHowLotteriesWorkClick, Modifier.padding(vertical = dimens.spacingMedium))
        }
        // Adds 56dp of trailing space so the last items can scroll above the bottom 56dp.
        if (logoutPadding) {
            item { Spacer(Modifier.height(56.dp)) }
        }
    }
}
