/*
 * Reports Medallia form events to analytics. The same event name is sent for every form, and
 * formId is not passed on, so displays and dismissals are counted without telling the forms apart.
 */
package app.flow

import android.content.Context
import com.medallia.digital.mobilesdk.MDFormListener
import com.seltalor.r1smobile.utilities.trackEvent

/** Tracks each Medallia form that is shown or dismissed. */
class MedalliaFormListener(private val context: Context) : MDFormListener {
    override fun onFormDisplayed(formId: String) {
        trackEvent(context, "medallia_form_displayed")
    }

    override fun onFormDismissed(formId: String) {
        trackEvent(context, "medallia_form_dismissed")
    }
}
