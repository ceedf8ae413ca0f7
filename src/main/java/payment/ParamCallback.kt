/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * Composer. Kind 0 calls paymentMethodsScreen, and any other kind calls VenueActionRow, each
 * rebuilt from the shared untyped fields.
 */
package payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.navigation.ScreenAction
import app.ui2.VenueActionRow
import app.ui2.paymentMethodsScreen

class ParamCallback : (Composer, Int) -> Unit {
    val kind: Int
    val arg1: Any
    val arg3: () -> Unit
    val arg2: Boolean
    val arg5: () -> Unit
    val arg6: Any
    val arg4: () -> Unit

    /**
     * Sets kind 0 and keeps the second ScreenAction in arg5, so invoke later casts arg5 back to
     * ScreenAction.
     */
    constructor(
        arg1: ScreenAction,
        arg5: ScreenAction,
        arg3: () -> Unit,
        arg2: Boolean,
        arg4: () -> Unit,
        arg6: HtmlRenderer,
        changed: Int,
    ) {
        this.kind = 0
        this.arg1 = arg1
        this.arg5 = arg5
        this.arg3 = arg3
        this.arg2 = arg2
        this.arg4 = arg4
        this.arg6 = arg6
    }

    /**
     * Sets kind 1 and stores the date, details and reviews click callbacks in arg3, arg4 and arg5,
     * in that order.
     */
    constructor(
        dateLabel: String,
        arg2: Boolean,
        onDateClick: () -> Unit,
        onDetailsClick: () -> Unit,
        onReviewsClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) {
        this.kind = 1
        this.arg1 = dateLabel
        this.arg2 = arg2
        this.arg3 = onDateClick
        this.arg4 = onDetailsClick
        this.arg5 = onReviewsClick
        this.arg6 = modifier
    }

    override fun invoke(composer: Composer, changed: Int) {
        if (kind != 0) {
            VenueActionRow(
                arg1 as String,
                arg2,
                arg3,
                arg4,
                arg5,
                arg6 as Modifier,
                composer,
                updateChangedFlags(
                    1,
                ),
            )
        } else {
            // Arguments go back in the order the first constructor took them, so arg5 comes before
            // arg3 here.
            paymentMethodsScreen(
                arg1 as ScreenAction,
                arg5 as ScreenAction,
                arg3,
                arg2,
                arg4,
                arg6 as HtmlRenderer,
                composer,
                updateChangedFlags(
                    1,
                ),
            )
        }
    }
}
