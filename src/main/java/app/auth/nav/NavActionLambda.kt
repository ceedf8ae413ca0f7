/*
 * A no-argument callback whose caseIndex, fixed at construction, picks one navigation step on
 * NavActions. Several indices share a step: 4, 5, 7, 8, 10, 13, 14 and any value outside 0 to 14
 * all pop the back stack, while 0 and 6 both open "login".
 */
package app.auth.nav

class NavActionLambda(
    private val navActions: NavActions,
    private val caseIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {
            0 -> navActions.navController.navigate("login")
            1 -> navActions.navController.navigate("signup")
            2 -> navActions.navigateToLegal("Terms")
            3 -> navActions.navigateToLegal("Privacy")
            4 -> navActions.goBack()
            5 -> navActions.goBack()
            6 -> navActions.navController.navigate("login")
            7 -> navActions.goBack()
            8 -> navActions.goBack()
            9 -> navActions.navController.navigate("forgot_password")
            10 -> navActions.goBack()
            11 -> navActions.navigateToLegal("Terms")
            12 -> navActions.navigateToLegal("Privacy")
            13 -> navActions.goBack()
            14 -> navActions.goBack()
            else -> navActions.goBack()
        }
        return Unit
    }
}
