/*
 * Names androidx's ViewBinding as LayoutBinding for code in this package.
 */
package layouts

typealias LayoutBinding = androidx.viewbinding.ViewBinding
