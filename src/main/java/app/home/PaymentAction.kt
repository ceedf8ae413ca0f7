package app.home

/** How a payment started from the home screen ended. */
sealed class PaymentAction

object PaymentActionSuccess : PaymentAction()

object PaymentActionFailure : PaymentAction()
