/*
 * Declares four constants: Info, Error, Warning and Success.
 */
package booking.list

enum class ComposableFactory {
    Info,
    Error,
    Warning,
    Success,
}
