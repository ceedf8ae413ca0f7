package app.navigation5

class NavActionCallback(
    private val navActions: NavActions,
    private val ordinal: Int
) : () -> Unit {

    /**
     * Every ordinal ends in the same popBackStack() call on the controller.
     */
    override fun invoke() {
        when (ordinal) {
            0 -> navActions.navController.popBackStack()
            1 -> navActions.navController.popBackStack()
            else -> navActions.navController.popBackStack()
        }
    }
}
