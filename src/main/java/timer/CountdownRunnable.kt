/*
 * Exposes the cart's countdown runnable under the timer package name.
 */
package timer

typealias CountdownRunnable = app.cart.CountdownRunnable
