/*
 * Serves as the continuation passed to AvailNotificationsNavigation.loadNotifications: each
 * invokeSuspend stores the result, sets the sign bit of label and calls loadNotifications(false,
 * null, this) again, returning its value.
 */
package app.ui4

import coroutines.ContinuationImpl
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class SuspendResumeContinuation(val owner: AvailNotificationsNavigation, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var value: Any? = null
    var serializedState: Serializable? = null
    var holder: LoginNavigation? = null
    var stateFlow: Ref.ObjectRef<*>? = null
    var callerContext: CoroutineContext? = null
    var mutableFlow: Ref.ObjectRef<*>? = null
    var flag: Boolean = false
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The or keeps the lower 31 bits, e.g. label 2 becomes -2147483646.
        label = this.label or Int.MIN_VALUE
        return owner.loadNotifications(false, null, this)
    }
}
