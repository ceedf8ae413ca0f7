/*
 * Sends the wallet unlock challenge answer and reports the outcome through the view model's events
 * channel. It stops early when the attempt limit is already exceeded. Otherwise it builds the
 * answer from the challenge and the passcode, collects the API flow, and on failure syncs cards
 * and checks the limit again before choosing which event to send. Every path after the early
 * return ends by applying ChallengeFinishedUpdate to the UI state.
 */
package app.search.ui

import app.actions.StringHelpers
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cartAPI
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.ChallengeRequest
import com.seltalor.r1smobile.model.ChallengeResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.updateState

internal class UnlockWalletCoroutine(private val viewModel: WalletViewModel) {
    suspend fun run() {
        val event = viewModel.events
        if (CreditCardPreference.isAttemptLimitExceeded()) {
            event.send(AttemptLimitExceeded)
            return
        }
        val privateKey = viewModel.passcode
        val request = ChallengeRequest(
            viewModel.challengeId,
            StringHelpers.challengeAnswer(viewModel.challenge, privateKey?.let { Nd.n_2.g0(it) })
        )
        var response: ChallengeResponse? = null
        var error: ApiError? = null
        // Errors are stored in error by the handleErrors lambda, and each emitted value overwrites
        // response, so the last one is kept.
        cartAPI.challenge(request)
            .handleErrors { error = it }
            .collect { response = it }
        // A challenge fails if no response arrives, the response has ok false, the response carries
        // an error, or the call fails.
        if (response == null || response?.ok == false || response?.error != null || error != null) {
            // The limit is checked again after cards are synced, and only when it is now exceeded
            // is the view model told through onAttemptLimitExceeded.
            SyncService.shared().syncCards()
            if (CreditCardPreference.isAttemptLimitExceeded()) {
                viewModel.onAttemptLimitExceeded()
                event.send(AttemptLimitExceeded)
            } else {
                event.send(ChallengeFailed)
            }
        } else {
            LogHelper.print("UnlockWalletViewModel", "Challenge successful")
            event.send(ChallengeSucceeded)
            viewModel.updateState(viewModel.uiState, ChallengeFinishedUpdate)
            return
        }
        viewModel.updateState(viewModel.uiState, ChallengeFinishedUpdate)
    }
}
