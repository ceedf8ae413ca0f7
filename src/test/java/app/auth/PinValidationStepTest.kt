/*
 * Calls EmailErrorHandler and TokenResponseCollector directly on an AuthViewModel, with no backend
 * involved. The second argument selects the step. With 1 the handler maps a refused PIN to
 * messages, and with 0 it reports a failed resend. The collector with 1 turns an accepted PIN into
 * TokenReceivedEvent.
 */
package app.auth

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PinValidationResponse
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PinValidationStepTest {

    @Test
    fun refusedPinsAndResendsShowTheirMessages() {
        val viewModel = AuthViewModel()

        EmailErrorHandler(viewModel, 1).invoke(ApiError("Invalid registration confirmation code", 400), null)
        assertEquals("Invalid code. Please try again.", viewModel.state.value.error)
        assertTrue(viewModel.state.value.showInvalidCodeError)

        // An ApiError whose message mentions lockout gives the locked message, even though it also
        // contains the invalid-code text.
        EmailErrorHandler(viewModel, 1).invoke(ApiError("lockout after invalid registration confirmation code", 400), null)
        assertEquals("Account locked.", viewModel.state.value.error)

        // A thrown exception without an ApiError falls back to the general message and clears
        // showInvalidCodeError.
        EmailErrorHandler(viewModel, 1).invoke(null, RuntimeException("offline"))
        assertEquals("An error occurred. Please try again.", viewModel.state.value.error)
        assertFalse(viewModel.state.value.showInvalidCodeError)

        // The same invalid-code error on step 0 gives the resend message instead of the
        // invalid-code one.
        EmailErrorHandler(viewModel, 0).invoke(ApiError("Invalid registration confirmation code", 400), null)
        assertEquals("Error resending email.", viewModel.state.value.error)
    }

    @Test
    fun acceptedPinHandsOnTheTokenThatSetsThePassword() = runBlocking {
        val viewModel = AuthViewModel()
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isLoading = true)
        // UNDISPATCHED starts the wait for the event at once, so it is already collecting when
        // emit runs and cannot miss the event.
        val event = async(start = CoroutineStart.UNDISPATCHED) { viewModel.eventFlow.first() }

        TokenResponseCollector(viewModel, 1).emit(PinValidationResponse("link-token"))

        assertEquals(TokenReceivedEvent("link-token"), event.await())
        // Receiving the token also ends loading.
        assertFalse(viewModel.state.value.isLoading)
    }
}
