package app.auth.nav

import app.auth.helper.AuthHelper

/** kind 0 continues as a guest, any other kind closes the login flow. */
class AuthHelperAction(private val authHelper: AuthHelper, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) authHelper.continueAsGuest() else authHelper.close()
    }
}
