/*
 * Reads the account's stored rows once for a flow. The kind fixed at construction picks the DAO
 * query, and the first value of that query's flow goes to the collector. Any kind other than 9 or
 * 10 reads ratings. dao must match the kind, or the cast throws.
 */
package blocks

import app.database.OrderLotteryDao
import app.database.RatingReviewDao
import app.database.ReservationDao
import app.entity.OrderReservationType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Emits one read of the account's stored rows: 9 lotteries, 10 reservations, 11 ratings. */
class SuspendBlock(
    private val dao: Any?,
    private val accountId: String,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (kind) {
            // first() suspends until the DAO flow yields, takes one value and stops collecting.
            9 -> collector.emit((dao as OrderLotteryDao).loadLotteries(accountId).first())
            10 -> collector.emit((dao as ReservationDao).byCategory(OrderReservationType.RESERVATIONS, accountId).first())
            else -> collector.emit((dao as RatingReviewDao).loadRatings(accountId).first())
        }
    }
}
