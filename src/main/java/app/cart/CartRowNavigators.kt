package app.cart

/** The cart review screen, as the rows of its list see it. */
interface ReservationNavigator

typealias CartReviewCallback = ReservationNavigator

/** The order confirmation screen, as the rows of its list see it. */
interface CheckboxState

typealias ConfirmationNavigator = CheckboxState
