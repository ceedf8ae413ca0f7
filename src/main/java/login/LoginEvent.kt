package login

/**
 * One-off results of a login attempt, sent through LoginViewModel.events.
 */
sealed class LoginEvent

object LoginSuccess : LoginEvent()
