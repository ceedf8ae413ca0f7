/*
 * Zero-argument callback that passes its stored lottery to onLotteryClick; every action value
 * leads to the same call.
 */
package app.lottery.ui

import com.seltalor.r1smobile.model.Lottery

internal class LotteryClickAction(
    private val onLotteryClick: (Lottery) -> Unit,
    private val lottery: Lottery,
    private val action: Int
) : Function0<Unit> {

   override fun invoke() {
        when(this.action) {
            0-> this.onLotteryClick(this.lottery)
            else -> this.onLotteryClick(this.lottery)
        }

    }
}
