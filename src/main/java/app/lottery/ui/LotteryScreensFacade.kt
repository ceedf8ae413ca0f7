/*
 * Forwards the lottery screens' calls to the top-level composables of this package, so the screens
 * can reach them through one object. Each member passes its arguments on unchanged. Two names lead
 * to the same collapsing header, and the info item draws a numbered text row.
 */
package app.lottery.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.R1SColors
import com.seltalor.r1smobile.model.Lottery

/** The parts of the lottery screens (LotteryScreens.kt) under the names the screens call them. */
object LotteryScreens {
    /** Side of a card's square image. */
    val imageSize: Dp = 80.dp

    /**
     * Qualifying the name with its package makes this call the top-level composable rather than
     * this member again.
     */
    @Composable
    fun LabelValueRow(label: String, value: String, colors: R1SColors) = app.lottery.ui.LabelValueRow(label, value, colors)

    /**
     * The number and text go to a numbered row together with the theme's spacing and colors.
     */
    @Composable
    fun LotteryInfoItem(number: String, text: String, spacing: Dimens, colors: R1SColors) =
        NumberedTextRow(number, text, spacing, colors)

    @Composable
    fun LotteryCardButton(onClick: () -> Unit, modifier: Modifier) = app.lottery.ui.LotteryCardButton(onClick, modifier)

    @Composable
    fun LotteryDetailCard(lottery: Lottery, onLotteryClick: () -> Unit, modifier: Modifier) =
        app.lottery.ui.LotteryDetailCard(lottery, onLotteryClick, modifier)

    /**
     * The progress value reaches the collapsing header unchanged.
     */
    @Composable
    fun LotteryTopBar(progress: Float, onBack: () -> Unit, modifier: Modifier) = CollapsingHeader(progress, onBack, modifier)

    /**
     * This is the same header as LotteryTopBar, under the name other screens use.
     */
    @Composable
    fun TopBar(progress: Float, onBack: () -> Unit, modifier: Modifier) = CollapsingHeader(progress, onBack, modifier)
}
