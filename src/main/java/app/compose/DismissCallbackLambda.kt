/*
 * Wraps one no-argument callback and, on invoke, either calls it directly or passes it to one of
 * four composables chosen by kind. The composable branches cast p1 to Composer. p2 is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.CampsiteSearchUtils
import app.ui2.SuccessMessage
import app.ui2.showLoadingIndicator

/** Several two-argument lambdas over one callback merged into one class; [kind] selects the body that runs. */
class DismissCallbackLambda private constructor(
    val kind: Int,
    val callback: Function0<Unit>,
) : Function2<Any?, Any?, Unit> {

    constructor(changed: Int, kind: Int, callback: () -> Unit) : this(kind, callback)

    /**
     * Without an explicit kind the instance uses kind 3, which just calls callback and ignores
     * both arguments.
     */
    constructor(callback: () -> Unit) : this(3, callback)


    override fun invoke(p1: Any?, p2: Any?) {
        // Any kind other than 0 through 3 renders SuccessMessage.
        when (kind) {
            0 -> PassHelpSection(callback, p1 as Composer, updateChangedFlags(1))
            1 -> callback.showLoadingIndicator(p1 as Composer, updateChangedFlags(7))
            2 -> CampsiteSearchUtils.showContainer(callback, p1 as Composer, updateChangedFlags(1))
            3 -> callback()
            else -> callback.SuccessMessage(p1 as Composer, updateChangedFlags(7))
        }
    }
}
