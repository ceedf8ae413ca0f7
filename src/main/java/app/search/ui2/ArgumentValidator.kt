package app.search.ui2

import app.calls.Caller

object ArgumentValidator {
    // Validates the number of provided arguments against the expected parameter count.
    fun validateArgs(callable: Caller, args: Array<out Any?>) {
        // A mismatch throws, for example when 2 are expected and 3 are given.
        if (arityOf(callable) != args.size) {
            throw IllegalArgumentException(
                "Callable expects ${arityOf(callable)} arguments, " +
                        "but ${args.size} were provided."
            )
        }
    }

}
