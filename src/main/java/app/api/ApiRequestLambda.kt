/*
 * Runs as a coroutine body whose work is chosen by kind. Only kind 9 sends anything: a PIN
 * validation request, with errors handed to EmailErrorHandler and responses to
 * TokenResponseCollector, both built with kind 1.
 */
package app.api

import app.auth.AuthViewModel
import app.auth.EmailErrorHandler
import app.auth.TokenResponseCollector
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.PinValidationRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies that send one request; kind 9 validates a sign-up PIN for an AuthViewModel.
 */
class ApiRequestLambda(
    private val request: Any?,
    private val target: Any?,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Covers the unchecked cast of EmailErrorHandler to the function type that handleErrors takes.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 9 returns without sending a request.
        when (kind) {
            9 -> {
                // Throws if a kind 9 instance was built with a null target or one that is not an
                // AuthViewModel.
                val viewModel = target as AuthViewModel
                accountAPI.pinValidation(request as PinValidationRequest)
                    .handleErrors(EmailErrorHandler(viewModel, 1) as (ApiError?, Throwable?) -> Unit)
                    .collect(TokenResponseCollector(viewModel, 1))
            }
        }
    }
}
