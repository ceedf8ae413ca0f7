package fallbacks

import com.seltalor.r1smobile.utilities.LogHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The catch of one query of a list load: the error is logged and the query adds nothing. */
class FlowFallback(
    private val arity: Int,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        LogHelper.print("FlowFallback", "query $kind failed: ${error.message}")
    }
}
