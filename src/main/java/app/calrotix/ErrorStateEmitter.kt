package app.calrotix

import com.seltalor.r1smobile.model.ApiError

class ErrorStateEmitter(private val holder: JalmeRelViewModel, private val error: ApiError?) {
    /**
     * Must be called from a coroutine, and a null error emits a null message.
     */
    suspend fun emit() {
        holder.eventChannel.emit(ErrorState(error?.message))
    }
}
