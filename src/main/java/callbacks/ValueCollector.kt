package callbacks

import com.seltalor.r1smobile.model.PRSNewWalletCardTokenResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Kind 17: the new wallet token; 29: appends each emitted list to the list that target holds. */
class ValueCollector(private val target: Ref.ObjectRef<*>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            17 -> (target as Ref.ObjectRef<String?>).element = (value as PRSNewWalletCardTokenResponse?)?.token
            else -> (target.element as MutableList<Any?>).addAll(value as List<*>)
        }
    }
}
