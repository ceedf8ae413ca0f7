/*
 * Names the data binding library's DataBindingComponent as BindingComponent for this code.
 */
package app.binding2

typealias BindingComponent = androidx.databinding.DataBindingComponent
