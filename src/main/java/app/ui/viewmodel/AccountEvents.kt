package app.ui.viewmodel

/** Sent on MfaViewModel.events once the account has been reloaded after the MFA code was accepted. */
data object MfaCompleted

/** Sent on StateViewModel.events once the account has been reloaded after a reset. */
data object ResetCompleted
