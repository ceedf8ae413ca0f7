/*
 * Dispatches one callback argument to one of four private extension handlers, chosen by kind, each
 * acting on target after a cast. Kind 0 stores a digit-only code in an MFA state flow, 1 styles a
 * map circle layer, 2 tracks a scan event when true, and any other kind disables an action button
 * when no pass is selected. Every invoke casts both target and the argument, so callers must pair
 * them with the kind.
 */
package app.ui.viewmodel

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import kotlinx.coroutines.flow.MutableStateFlow
import app.binding.DetailBinding
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.utilities.trackEvent
import com.seltalor.r1smobile.R

/**
 * Any kind other than 0 to 2 casts target to OfflinePaymentTalvaNexActivity, so a mismatched
 * target throws ClassCastException.
 */
class ActionHandler(val target: Any?, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?):
                    Unit =
                    when (kind) {
                        0 -> {
                            (target as MfaViewModel).stateFlow.EventInvokerK0(p0)
                        }
                        1 -> {
                            (target as FragmentActivity).EventInvokerK1(p0)
                        }

                        2 -> {
                            (target as OfflinePaymentScannerCodeActivity).EventInvokerK2(p0)
                        }

                        else -> {
                            (target as OfflinePaymentTalvaNexActivity).EventInvokerK3(p0)
                        }
                    }

    /**
     * Keeps only digits and at most six of them, so "12-34 5678" becomes "123456"; the stored
     * error is cleared at the same time.
     */
    private fun MutableStateFlow<MfaUiState>.EventInvokerK0(p0: Any?) {
        val cleanInput: String =
                        (p0 as String)
                                .filter { it.isDigit() }
                                .take(6)

        // Retry until the state update is applied atomically
        while (true) {
            val value = this.value
            // compareAndSet compares against the snapshot just read, so if another writer changed
            // the state in between, it fails and the loop rereads and tries again.
            if (compareAndSet(value, value.copy(code = cleanInput, error = null))) {
                break
            }
        }
    }

    private fun FragmentActivity.EventInvokerK1(p0: Any?) {
        (p0 as CircleLayer).run {
            visibility(Visibility.VISIBLE)
            circleRadius(5.0)
            circleColor(ContextCompat.getColor(this@EventInvokerK1, R.color.map_circle_layer))
            circleStrokeColor(Color.WHITE)
            circleStrokeOpacity(1.0)

            // Further properties are set on the same layer; minZoom 7.0 keeps the layer hidden
            // below zoom level 7.
            this.apply {
                minZoom(7.0)
                circleStrokeWidth(14.0)
            }
        }
    }

    private fun OfflinePaymentScannerCodeActivity.EventInvokerK2(p0: Any?) {
        // A non-Boolean argument throws ClassCastException; false tracks nothing.
        if (p0 as Boolean)
                trackEvent(
                            this@EventInvokerK2,
                            "qr_scan"
                    )
    }


    private fun OfflinePaymentTalvaNexActivity.EventInvokerK3(p0: Any?) {
        p0 as String
        // This path only ever disables the button; a null binding skips the update through the
        // safe calls.
        if (passAdapter.selectedPass == null)
        {
            (binding as DetailBinding?)
                   ?.actionButton
                   ?.isEnabled = false
        }
    }
}
