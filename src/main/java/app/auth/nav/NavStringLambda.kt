/*
 * A one-argument callback that casts its argument to String and appends it to a route prefix
 * chosen by routeIndex: 0 gives "mfa/", 1 gives "check_email/" and any other index gives
 * "check_email_code/". For example, index 1 with "abc" navigates to "check_email/abc".
 */
package app.auth.nav

class NavStringLambda(
    val navActions: NavActions,
    private val routeIndex: Int
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        val methodId = value as String
        when (routeIndex) {
            0 -> navActions.navController.navigate("mfa/$methodId")
            1 -> navActions.navController.navigate("check_email/$methodId")
            else -> navActions.navController.navigate("check_email_code/$methodId")
        }
        return Unit
    }
}
