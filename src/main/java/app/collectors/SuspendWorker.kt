package app.collectors

import app.auth.CheckEmailRequired
import app.auth.PhoneFormViewModel
import app.auth.PinValidationRequired
import app.auth.nav.NavStringLambda
import app.auth.nav.PinValidationRoute

/** Follows the sign-up form's results: a PIN to validate opens the PIN step, an e-mail to check the check-e-mail step. */
suspend fun SuspendWorker(viewModel: PhoneFormViewModel, onNavigate: NavStringLambda) {
    viewModel.eventFlow.collect { event ->
        when (event) {
            is PinValidationRequired -> PinValidationRoute(onNavigate.navActions)(event.email, event.firstName, event.lastName, event.phone, event.optIn)
            is CheckEmailRequired -> onNavigate(event.email)
        }
    }
}
