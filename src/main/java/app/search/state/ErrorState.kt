package app.search.state

/**
 * Error state displaying an error message.
 *
 * @property message Error message to display
 */
data class ErrorState(
    val message: String
) : LoginNavigation() {
    /**
     * Prints as "Error(...)" rather than using the class name ErrorState.
     */
    override fun toString(): String = "Error(message=$message)"
}
