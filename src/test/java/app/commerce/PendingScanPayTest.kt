/*
 * Drives a scan-and-pay card purchase through the purchase screen and checks that it ends as a
 * pending payment with a PaymentWorker job queued. It also checks that the worker's notification
 * leads back to that payment. The first test chains the intro screen, the purchase form and the
 * result screen, using settleUntil to let background work and the main looper catch up between
 * steps. The second test builds PaymentWorker by hand with inline executors, so its notification
 * can be raised without WorkManager running it.
 */
package app.commerce

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.Data
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.ui.compose.DispatchLambda
import app.binding.OfflinePaymentPurchaseBinding
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentIntroActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentResultActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.OccupantInfo
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.workers.PaymentWorker
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** Offline-payment retry: a scan-and-pay card payment that is not paid is kept pending and queued for PaymentWorker to send again. */
@RunWith(RobolectricTestRunner::class)
class PendingScanPayTest : HostTest() {
    /**
     * Polls up to 200 times, 50 ms apart, idling the main looper each round, and returns as soon
     * as done holds. After about ten seconds it simply returns, so a condition that never holds
     * shows up as the next assertion failing.
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun unpaidCardPaymentIsKeptPendingAndQueuedForResend() {
        val app = RuntimeEnvironment.getApplication()
        // Runs the androidx startup provider so WorkManager is initialized before the purchase
        // tries to enqueue work.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        runBlocking { ScanAndPayAPIImpl().downloadAndSaveScanAndPayData() }
        val link = Intent(app, OfflinePaymentIntroActivity::class.java)
            .putExtra("qrCodeUrl", "https://127.0.0.1/mobile-app#OCC|232463|Moraine|2030-12-31|x|campsiteId=A13")
        val intro = Robolectric.buildActivity(OfflinePaymentIntroActivity::class.java, link).setup().get()
        // The intro screen passes the payment it parsed from the link to its next activity under
        // the model extra; that payment is then completed here as the user would complete it.
        val payment = shadowOf(intro).nextStartedActivity.getSerializableExtra("model") as OfflinePayment
        payment.checkInDate = Date()
        payment.checkOutDate = Date(System.currentTimeMillis() + 86_400_000L)
        payment.guests = 2
        payment.occupantInfo = OccupantInfo("", "Ada", "Lovelace", "ABC123", "5550100321", "ada@example.com")

        val purchase = Robolectric.buildActivity(OfflinePaymentPurchaseActivity::class.java,
            OfflinePaymentPurchaseActivity.newIntent(app, payment)).setup().get()
        val binding = purchase.binding as OfflinePaymentPurchaseBinding
        // The card fields can only be filled once the new-card layout is shown.
        settleUntil { binding.form.layoutNewCard.visibility == View.VISIBLE }
        binding.form.etCardName.setText("Ada Lovelace")
        binding.form.etCardNumber.setText("4111111111111111")
        binding.form.spinExpMon.setSelection(5)
        binding.form.spinExpYear.setSelection(3)
        binding.form.etCardCvv.setText("123")
        binding.buttonSubmit.performClick()
        // Submitting completes asynchronously; waiting for the pending list avoids reading it
        // before the payment is stored.
        settleUntil { PendingPaymentPreference.getPendingList().isNotEmpty() }

        val pending = PendingPaymentPreference.getPendingList().single()
        assertEquals(payment.uuid, pending.uuid)
        assertEquals("pending", pending.status)
        // The queued work is looked up by the PaymentWorker class name tag, and exactly one entry
        // must exist.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(PaymentWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        var next: Intent? = null
        settleUntil { next = shadowOf(purchase).nextStartedActivity; next != null }
        assertEquals(OfflinePaymentResultActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun thePendingPaymentNotificationOpensThePayment() {
        val app = RuntimeEnvironment.getApplication()
        val now = Executor { it.run() }
        // Both executors run tasks at once on the calling thread, and the two updater lambdas
        // return futures that never complete, which is enough to construct the worker outside
        // WorkManager.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, now, EmptyCoroutineContext,
            WorkManagerTaskExecutor(now), DelegatingWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        val payment = OfflinePayment("u-49", "OCC", "", "232463", facilityName = "Moraine Park")
        DispatchLambda(5, payment, PaymentWorker(app, params))(payment, null)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's tap intent must open the result screen with the same payment,
        // identified by its uuid.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(OfflinePaymentResultActivity::class.java.name, tap.component?.className)
        assertEquals("u-49", (tap.getSerializableExtra("model") as OfflinePayment).uuid)
    }
}
