package work.constraints

import app.flows.CombineBody
import app.flows.ContextCheckingCollector
import app.flows.FlowScopeCoroutine
import app.functions.ArrayFactory
import app.screens.startUndispatched
import app.transforms.CombineTransform
import app.utils.ForwardingCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Union body lambdas in one class.
class ConstraintFlowBody(
    val payload: Any?,
    val kind: Int
) : Flow<Any?> {

    /**
     * Wraps a suspending body as kind 1.
     */
    constructor(lambda: suspend (FlowCollector<Any?>) -> Unit) : this(lambda, 1)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 needs an Array of flows and kind 1 a suspending lambda. Any other kind needs a
        // Flow. A payload of the wrong type fails with a cast error only when the flow is
        // collected.
        when (kind) {
            0 -> {
                // Combines the flows of the array inside a scoped coroutine started undispatched.
                val flows = payload as Array<Flow<Any?>>
                val body = CombineBody(flows, ArrayFactory(flows, 4), CombineTransform(3, null, 1), collector, null)
                // Returns at once if the scoped body completes synchronously, otherwise suspends
                // until the scope finishes.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = FlowScopeCoroutine(continuation, continuation.context)
                    startUndispatched(scope, scope, body)
                }
            }
            1 -> {
                val body = payload as suspend (FlowCollector<Any?>) -> Unit
                // Emissions from the body go through a collector bound to the collecting
                // coroutine's context.
                val safeCollector = ContextCheckingCollector(collector, coroutineContext)
                try {
                    body(safeCollector)
                } finally {
                    // Runs even when the body throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                val flow = payload as Flow<Any?>
                flow.collect(ForwardingCollector(collector, 5))
            }
        }
    }
}
