/*
 * Runs one of several account or scan-and-pay network actions, chosen by a fixed case index,
 * behind a single suspend function type. Cases 2 and 4 send API errors to a logger before
 * collecting their flow. Case 3 only checks its argument, and every other case returns Unit.
 */
package app.account.callbacks

import app.cart.AccountDataCollector
import app.recarea.IgnoringEmitter
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getScanAndPayAPI

// Shared body for several account-related suspend blocks, selected by caseIndex.
class AccountSuspendLambda(private val caseIndex: Int) : suspend (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?): Any {
        // caseIndex never changes, so an instance always takes the same branch; any value outside
        // 0 to 5 falls through to the scan-and-pay download.
        when (this.caseIndex) {
            0, 1, 5 -> {
                getAccountAPI().logOut()
            }
            2 -> {
                val flow = getAccountAPI().getAccount().handleErrors(ViewModelErrorLogger(18) as (ApiError?, Throwable?) -> Unit)
                flow.collect(AccountDataCollector.instance)
            }
            // Throws ClassCastException when arg is not a Number; 0.9 truncates to 0 and gives
            // false.
            3 -> {
                // Tells whether the given count is positive.
                return (arg as Number).toInt() > 0
            }
            4 -> {
                val flow2 = getAccountAPI().guestLogin().handleErrors(ViewModelErrorLogger(18) as (ApiError?, Throwable?) -> Unit)
                flow2.collect(IgnoringEmitter.INSTANCE)
            }
            else -> {
                getScanAndPayAPI().downloadAndSaveScanAndPayData()
            }
        }
        return Unit
    }
}
