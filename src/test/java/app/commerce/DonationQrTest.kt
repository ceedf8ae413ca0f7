/*
 * Loads the scan-and-pay data, builds an OfflinePayment from a donation QR text, and opens
 * DonateActivity with it as the model extra. The test checks the header and the amount buttons,
 * then picks the second amount, agrees and confirms. It then checks that
 * OfflinePaymentPurchaseActivity is started with that donation. The other test checks
 * MaxValueInputFilter on a plain EditText, with the cap held in a DoubleRef.
 */
package app.commerce

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.cart.MaxValueInputFilter
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.OfflinePayment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Donations: a donation QR code shows its agency's appeal and amounts; the chosen amount goes on to payment. */
@RunWith(RobolectricTestRunner::class)
class DonationQrTest : HostTest() {
    @Test
    fun chosenAmountOfTheScannedAgencyGoesToPayment() {
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        val payment = OfflinePayment.getFromQr("https://127.0.0.1/mobile-app#DON|Moraine|232463|128|A1")
        val intent = Intent(RuntimeEnvironment.getApplication(), DonateActivity::class.java).putExtra("model", payment)
        val activity = Robolectric.buildActivity(DonateActivity::class.java, intent).setup().get()
        assertEquals("Support the parks", activity.binding.header.text.toString())
        val options = activity.binding.amountOptions
        // The amount options are measured and laid out at a fixed 1080 by 400 before they are
        // read. Every child is cast to Button, so any other kind of child fails the test.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 1080, 400)
        shadowOf(Looper.getMainLooper()).idle()
        val buttons = (0 until options.childCount).map { options.getChildAt(it) as Button }
        assertEquals(listOf("$5", "$10", "$25"), buttons.map { it.text.toString() })
        // Index 1 is the $10 button, and 10.0 is the donation expected on the started activity.
        buttons[1].performClick()
        activity.binding.agree.performClick()
        activity.binding.confirm.performClick()
        // Under Robolectric, nextStartedActivity returns the intent the activity asked to start,
        // without launching it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OfflinePaymentPurchaseActivity::class.java.name, next.component?.className)
        // A null donation becomes 0.0, so a missing amount fails the comparison instead of
        // throwing. 1e-9 is the allowed difference.
        assertEquals(10.0, (next.getSerializableExtra("model") as OfflinePayment).donation ?: 0.0, 1e-9)
    }

    @Test
    fun anOtherAmountPastTheCapIsRefusedHoweverLong() {
        // The cap of 50.0 sits in a Ref.DoubleRef, the box Kotlin uses for captured mutable
        // doubles.
        val cap = Ref.DoubleRef().apply { element = 50.0 }
        val amount = EditText(RuntimeEnvironment.getApplication()).apply { filters = arrayOf(MaxValueInputFilter(cap)) }
        amount.setText("25")
        assertEquals("25", amount.text.toString())
        // An eleven-digit amount far above the cap is rejected whole, not cut short, which leaves
        // the field empty.
        amount.setText("99999999999")
        assertEquals("", amount.text.toString())
    }
}
