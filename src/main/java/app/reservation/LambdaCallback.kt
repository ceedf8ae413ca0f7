package app.reservation

import app.web.WebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import kotlin.jvm.internal.Ref

/**
 * The reCAPTCHA answer of a guest's timed-entry reservation: opens the reservation page with the
 * token, showing the cart timer banner when the tour is today ([today]).
 */
class LambdaCallback(
    private val activity: TorsaTiaTourSelectionActivity,
    private val today: Ref.BooleanRef,
    private val url: String,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(token: String) {
        WebViewLauncher.open(
            activity, url, activity.getString(R.string.r1s_mobile_order_history), doLogin = false,
            facilityId = activity.facility?.facilityId, recaptchaToken = token, showCartTimerBanner = today.element
        )
    }
}
