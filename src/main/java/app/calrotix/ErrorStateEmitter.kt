/*
 * When started in a coroutine scope, emits an ErrorState holding the stored error's message, or
 * null when there is no error, to the holder's eventChannel.
 */
package app.calrotix

import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ErrorStateEmitter(private val holder: JalmeRelViewModel, private val error: ApiError?) : suspend (CoroutineScope) -> Unit {
    /**
     * This constructor ignores completion and kind.
     */
    constructor(holder: JalmeRelViewModel, error: ApiError?, completion: Continuation<*>?, kind: Int) : this(holder, error)

    override suspend fun invoke(scope: CoroutineScope) = emit()

    suspend fun emit() {
        holder.eventChannel.emit(ErrorState(error?.message))
    }
}
