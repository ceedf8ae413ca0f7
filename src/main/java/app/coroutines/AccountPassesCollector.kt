package app.coroutines

import app.entity.FacilityPassEntity
import app.rating.toFacilityPass
import app.ui2.DatabaseTransactions
import com.seltalor.r1smobile.model.FacilityPass
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the account's facility passes and emits them as a list
 */
suspend fun collectFacilityPassList(
    accountId: String,
    holder: FacilityPassRepository,
    collector: FlowCollector<List<FacilityPass>>
) {
    // The cast assumes this query yields a list of entities. Any other result type fails here with
    // ClassCastException rather than emitting.
    val entities = DatabaseTransactions.performBlocking(holder.database, true, false, ShowRatesEvent(accountId, 1)) as List<FacilityPassEntity>
    collector.emit(entities.map(::toFacilityPass))
}

/**
 * Loads the account's facility passes and emits them as a map
 */
suspend fun collectFacilityPassMap(
    accountId: String,
    holder: FacilityPassRepository,
    collector: FlowCollector<Map<String, FacilityPass>>
) {
    // A linked map keeps the source map's iteration order. Keys are copied unchanged and only the
    // values are converted.
    val passes = linkedMapOf<String, FacilityPass>()
    val entities = DatabaseTransactions.performBlocking(holder.database, true, false, ShowRatesEvent(accountId, 0)) as Map<String, FacilityPassEntity>
    entities.forEach { (k, v) -> passes[k] = toFacilityPass(v) }
    collector.emit(passes)
}
