package dao

import app.database.DatabaseProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Emits the facilities of the account's passes: kind 1 the park pass facilities keyed by id,
 * kind 0 the activity pass facilities.
 */
class PassQueryBlock(
    private val dao: Any?,
    private val accountId: String,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val database = DatabaseProvider.getDatabase()
        when (kind) {
            1 -> collector.emit(database.passFacilityDao().byType("PARK_PASS", accountId).first().associateBy { it.id })
            else -> collector.emit(database.activityPassFacilityDao().byType("ACTIVITY_PASS", accountId).first())
        }
    }
}
