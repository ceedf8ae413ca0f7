/*
 * Composable wrapper that draws LotteryScreens.TopBar with the given padding, back callback and
 * modifier.
 */
package app.lottery.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
public fun BackButtonContent(padding: Float, onBack: (() -> Unit), modifier: Modifier) {
    LotteryScreens.TopBar(padding, onBack, modifier)
}
