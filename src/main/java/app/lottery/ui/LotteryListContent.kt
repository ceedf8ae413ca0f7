/*
 * Composable pass-through that forwards, unchanged and in order, both lottery lists, the login
 * visibility and logout padding flags, the three click callbacks and the modifier to
 * LotteryListScreen.
 */
package app.lottery.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seltalor.r1smobile.model.Lottery
import common.LotteryListScreen

@Composable
fun LotteryListContent(
    openLotteries: List<Lottery>,
    upcomingLotteries: List<Lottery>,
    loginVisible: Boolean,
    logoutPadding: Boolean,
    onLogInClick: () -> Unit,
    onLotteryClick: (Lottery) -> Unit,
    onHowLotteriesWorkClick: () -> Unit,
    modifier: Modifier
) {
    LotteryListScreen(
        openLotteries,
        upcomingLotteries,
        loginVisible,
        logoutPadding,
        onLogInClick,
        onLotteryClick,
        onHowLotteriesWorkClick,
        modifier
    )
}
