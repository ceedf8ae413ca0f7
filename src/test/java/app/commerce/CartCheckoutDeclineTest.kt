/*
 * Signs in and syncs through Screen, opens NativeCartActivity for a checkout id, and checks that
 * the saved card is listed before pressing the action button. The test then waits for an alert
 * dialog. It checks the dialog's message and that the button can be pressed again.
 */
package app.commerce

import android.content.Intent
import android.os.Looper
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity
import host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import reservations.Screen

/** Checkout: the payment processor declines the saved card; the error dialog shows and Checkout is offered again. */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutDeclineTest : HostTest() {
    @Test
    fun aDeclinedPaymentShowsTheErrorDialog() {
        Screen.signInAndSync()
        val intent = Intent(RuntimeEnvironment.getApplication(), NativeCartActivity::class.java).putExtra("checkoutId", "CK-39")
        val activity = Screen.open(NativeCartActivity::class.java, intent)
        // The first argument is the assertion message, so a failure prints every text on the
        // screen.
        assertTrue(Screen.texts(activity).toString(), "VISA ending in 4242" in Screen.texts(activity))
        activity.getBinding()!!.actionButton.performClick()
        // Runs up to 200 rounds of idling plus a 50 ms sleep, about ten seconds, for as long as no
        // alert dialog has shown.
        repeat(200) {
            if (ShadowAlertDialog.getLatestAlertDialog() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.failed_to_map_response), dialog.message.toString())
        // The button being enabled again after the decline is what offers Checkout a second time.
        assertTrue(activity.getBinding()!!.actionButton.isEnabled)
    }
}
