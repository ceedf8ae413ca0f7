/*
 * Gives the cart checkout action a name in this package.
 */
package cart

typealias CartFieldAction = app.cart.CartCheckoutAction
