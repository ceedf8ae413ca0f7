/*
 * Lets code in app.items name the model's CartListItem as CartItem.
 */
package app.items

typealias CartItem = com.seltalor.r1smobile.model.CartListItem
