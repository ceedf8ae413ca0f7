/*
 * Names with a Fragment prefix for two bindings of app.binding.
 */
package binding

typealias FragmentPassLandingBinding = app.binding.PassLandingBinding

typealias FragmentActivityPassBinding = app.binding.CoordinatorBinding
