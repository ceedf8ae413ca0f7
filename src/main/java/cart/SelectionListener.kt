/*
 * Exposes the cart selection listener under this package's name.
 */
package cart

typealias SelectionListener = app.cart.SelectionListener
