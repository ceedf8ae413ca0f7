package app.recarea

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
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
