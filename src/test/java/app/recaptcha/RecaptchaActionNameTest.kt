/*
 * Checks how the string form of RecaptchaErrorInfo picks an action name. It uses the action's own
 * name, except that for "other" a non-empty custom message replaces it.
 */
package app.recaptcha

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecaptchaActionNameTest {

    @Test
    fun theActionNameIsTheCustomMessageOnlyForOther() {
        assertEquals("signup", RecaptchaErrorInfo(RecaptchaAction("signup"), "ignored", Bundle(), "").toString())
        assertEquals("login", RecaptchaErrorInfo(RecaptchaAction("other"), "login", Bundle(), "").toString())
        // An empty custom message leaves "other" as the name.
        assertEquals("other", RecaptchaErrorInfo(RecaptchaAction("other"), "", Bundle(), "").toString())
    }
}
