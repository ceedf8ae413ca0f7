package app.pass

import com.seltalor.r1smobile.activities.pass.ActivityPassFragment

/** With the reCAPTCHA token of a new reservation, opens the activity pass order page (PassMediaLoader's kind). */
class PassRecaptchaTokenReservationCallback(private val fragment: ActivityPassFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(token: String) {
        PassMediaLoader(fragment, kind)(token)
    }
}
