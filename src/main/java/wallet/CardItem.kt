/*
 * Names the new-card picker entry ComposableFactory as CardItem in this package.
 */
package wallet

typealias CardItem = ComposableFactory
