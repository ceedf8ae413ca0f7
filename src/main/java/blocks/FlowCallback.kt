package blocks

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Collector of a request's response; kind 1: a response means the request succeeded. */
class FlowCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (first as Ref.BooleanRef).element = true
            else -> Unit
        }
    }
}
