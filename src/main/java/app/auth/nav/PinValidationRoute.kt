/*
 * Sends the app to the PIN validation route, putting all five values into the path in a fixed
 * order, separated by slashes.
 */
package app.auth.nav

internal class PinValidationRoute(private val navActions: NavActions) :
    (String?, String?, String?, String, Boolean) -> Unit {
    override fun invoke(
        pinId: String?,
        userId: String?,
        sessionId: String?,
        phone: String,
        isNewUser: Boolean,
    ) {
        // A null id is appended as the text "null", and the flag as "true" or "false", e.g.
        // pin_validation/7/null/s1/555/true.
        navActions.navController.navigate(
            StringBuilder()
                .append("pin_validation/")
                .append(pinId)
                .append("/")
                .append(userId)
                .append("/")
                .append(sessionId)
                .append("/")
                .append(phone)
                .append("/")
                .append(isNewUser.toString())
                .toString(),
        )
    }
}
