package app.favorites

/**
 * Runs [action] when invoked, e.g. for keyboard actions (like Done/Enter) in an input field.
 *
 * @property mode Which variant this instance represents; mode 6 returns the result of [action],
 * every other mode returns [Unit].
 * @property action A function to execute when the handler is invoked.
 *
 */
class KeyboardActionHandler(
    private val mode: Int,
    private val action: () -> Any?
) : (Any?) -> Any? {

    /**
     * Invokes the handler.
     *
     * @param value The argument of the callback; it is not used.
     */
    override fun invoke(value: Any?): Any? =
        when (mode) {
            // Only mode 6 returns the action's result to the caller.
            6 -> action()
            else -> {
                // In every other mode the action's result is dropped and Unit is returned.
                action()
                Unit
            }
        }
}
