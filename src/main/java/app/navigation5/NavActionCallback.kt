package app.navigation5

class NavActionCallback(
    private val navActions: NavActions,
    private val ordinal: Int
) : () -> Unit {

    /**
     * Every ordinal ends in the same d() call on the controller.
     */
    override fun invoke() {
        when (ordinal) {
            0 -> navActions.navController.d()
            1 -> navActions.navController.d()
            else -> navActions.navController.d()
        }
    }
}
