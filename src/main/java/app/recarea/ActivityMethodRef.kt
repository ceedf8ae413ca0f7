package app.recarea

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import app.auth.Callback
import kotlin.jvm.internal.FunctionReferenceImpl

/** A reference to one of the rec-area activity's methods without arguments, picked by caseId. */
class ActivityMethodRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val activity = boundReceiver as RecareaDetailsComposeActivity
        when (caseId) {
            6 -> activity.handleFavoriteTap()
            7 -> activity.handleBack()
            8 -> activity.openDatePicker()
            9 -> activity.openAlerts()
            10 -> activity.openDonation()
            else -> activity.shareRecArea()
        }
        return Unit
    }
}

/**
 * A reference to one of the rec-area activity's one-argument methods (open an entity, the gallery, the
 * entrance pass); the work is done by the matching case of [Callback].
 */
class ActivityMethodRefWithArg(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    caseId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    private val callback = Callback(arity, receiver, owner, name, signature, flags, caseId)

    override fun invoke(p: Any?): Any? = callback.invoke(p)
}
