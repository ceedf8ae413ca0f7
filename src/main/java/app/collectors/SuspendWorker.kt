package app.collectors

import app.auth.CheckEmailRequired
import app.auth.PhoneFormViewModel
import app.auth.PinValidationRequired
import app.auth.nav.NavStringLambda

/** Follows the sign-up form's results: both a PIN to validate and an e-mail to check go on with the e-mail. */
suspend fun SuspendWorker(viewModel: PhoneFormViewModel, onNavigate: NavStringLambda) {
    viewModel.eventFlow.collect { event ->
        when (event) {
            is PinValidationRequired -> onNavigate(event.email)
            is CheckEmailRequired -> onNavigate(event.email)
        }
    }
}
