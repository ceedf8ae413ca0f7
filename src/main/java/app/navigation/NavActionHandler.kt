/*
 * Turns an integer action id into one navigation step, so screens can take it as a plain () ->
 * Unit. Ids 1 and 16 store a flag in the previous entry's saved state before popping. Any id not
 * listed, such as 19, opens the new-card detail route.
 */
package app.navigation

class NavActionHandler(
    val navActions: NavActions,
    val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> navActions.goBack()
            // The flag goes on the previous entry before the pop, because that entry becomes the
            // current one once the top is popped. With no previous entry the safe calls skip the
            // flag, but the pop still runs.
            1 -> {
                // Set card added flag and go back
                navActions.navController.previousBackStackEntry?.savedStateHandle?.set("card_added", true)
                navActions.goBack()
            }
            2 -> navActions.goBack()
            3 -> navActions.navController.navigate("appearance")
            4 -> navActions.navController.navigate("legal/" + "Terms")
            5 -> navActions.navController.navigate("legal/" + "Privacy")
            6 -> navActions.goBack()
            7 -> navActions.goBack()
            8 -> navActions.goBack()
            9 -> navActions.goBack()
            10 -> navActions.navController.navigate("profile")
            11 -> navActions.navController.navigate("trip_preferences")
            12 -> navActions.navController.navigate("payment_management")
            13 -> navActions.navController.navigate("settings")
            14 -> navActions.navController.navigate("password")
            15 -> navActions.goBack()
            16 -> {
                // Set profile updated flag and go back
                navActions.navController.previousBackStackEntry?.savedStateHandle?.set("profile_updated", true)
                navActions.goBack()
            }
            17 -> navActions.goBack()
            18 -> navActions.goBack()
            else -> navActions.navController.navigate("payment_management_detail/" + "new")
        }
    }
}
