/*
 * Acts as a Flow whose collect behaviour depends on kind. Kind 0 combines an array of flows, kind
 * 1 runs a collector lambda through the flow builder, and any other kind forwards to payload as a
 * Flow. The secondary constructor always chooses kind 1.
 */
package work.constraints

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

// Union body lambdas in one class.
class ConstraintFlowBody<T>(
    val payload: Any?,
    val kind: Int
) : Flow<T> {

    constructor(lambda: suspend FlowCollector<T>.() -> Unit) : this(lambda, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> {
                // Combines the flows of the array inside a scoped coroutine started undispatched.
                val flows = payload as Array<Flow<Any?>>
                // combine emits nothing until every flow has emitted once, then emits the array of
                // latest values on each update; casting that array to T is unchecked.
                combine(flows.asIterable()) { values -> values as T }.collect(collector)
            }
            1 -> {
                val body = payload as suspend FlowCollector<T>.() -> Unit
                flow(body).collect(collector)
            }
            else -> {
                // Reached for every kind other than 0 and 1.
                val flow = payload as Flow<T>
                flow.collect(collector)
            }
        }
    }
}
