/*
 * Checks that checkShowAppReviewPrompt stores the purchase day in PreferenceHelper, and that
 * trackScreen then passes the day count into Medallia's custom parameters.
 */
package start

import android.app.Activity
import com.medallia.digital.mobilesdk.MedalliaDigital
import com.seltalor.r1smobile.utilities.checkShowAppReviewPrompt
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.trackScreen
import host.AndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** After an order the review prompt records the day of the purchase, which the survey's parameters count from at the next screen. */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    /**
     * Installs the host AndroidKeyStore once, before any test in the class runs.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun keystore() = AndroidKeyStore.install()
    }

    @Test
    fun anOrderRecordsThePurchaseDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val preferences = PreferenceHelper(activity)
        // -1 means no purchase has been recorded. Right after the prompt the count is 0 days, and
        // the same 0 must appear under days_since_last_mobile_purchase once the next screen is
        // tracked.
        assertEquals(-1L, preferences.lastMobilePurchaseDays)
        activity.checkShowAppReviewPrompt()
        assertEquals(0L, preferences.lastMobilePurchaseDays)
        trackScreen(activity, "Order confirmation")
        assertEquals(0L, MedalliaDigital.customParameters["days_since_last_mobile_purchase"])
    }
}
