package app.cart

import com.seltalor.r1smobile.activities.cart.OrderConfirmationActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Resumes fetchWeldaNexDetail; each resumption re-enters it with this continuation carrying the
 * result and state.
 */
class OrderConfirmationContinuation(
    private val activity: OrderConfirmationActivity,
    private val completion: Continuation<Any?>?
) : Continuation<Any?> {

    var resultRef: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var state: Int = 0

    override val context: CoroutineContext get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        invokeSuspend(result)
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit marks the call as a resumption
        val newState = state or Integer.MIN_VALUE
        this.state = newState
        // The string argument is null on re-entry; this continuation carries the resumed state.
        return OrderConfirmationActivity.fetchWeldaNexDetail(activity, null as String?, this)
    }
}
