/*
 * Exposes the cart's countdown runnable under this package's own name.
 */
package countdown

typealias CountdownRunnable = app.cart.CountdownRunnable
