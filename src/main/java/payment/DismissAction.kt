/*
 * Names a callback that takes no arguments and returns nothing.
 */
package payment

typealias DismissAction = () -> Unit
